/*
 * Sends news-card events from the home news list to NewsListViewModel, which holds the exposure
 * record, UI state, playback records and ad data that this class reads and writes. A card marked
 * through onCardHashReceived is what isCardHashFiltered later reports as exposed, and exposeEnable
 * is chosen by the caller rather than fixed.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import kotlinx.coroutines.CoroutineScope

class HomeListCallbacks(
    scope: CoroutineScope,
    stack: NavBackStack<*>,

    private val viewModel: NewsListViewModel,
    private val exposeEnable: Boolean,
    context: Context,
) : NewsCardEventHandler(
    context = context,
    scope = scope,
    stack = stack
) {

    override fun onCardHashReceived(cardHash: String?) {
        viewModel.markExposed(cardHash)
    }

    override fun getArticleList(): ArrayList<NewsArticleListInfo> {
        // Repeated documentIds are dropped, keeping the first, so ids A, B, A give A, B.
        return viewModel.getArticleListOfEntities().distinctBy { it.documentId } as ArrayList<NewsArticleListInfo>
    }

    /**
     * Only targetPlayIndex changes; the rest of the UI state is copied over.
     */
    override fun onVideoPlayIndexChanged(index: Int) {
        // updateUiState is called with the view model as receiver, and the cast requires its
        // current state to be a NewsListUiState.
        with(viewModel) { updateUiState { (it as NewsListUiState).copy(targetPlayIndex = index) } }
    }

    override fun onVideoPlayback(cardHash: String?, playback: VideoPlayback) {
        viewModel.recordVideoPlayback(cardHash, playback)
    }

    override fun onAdDisplayed(cardHash: String?, adInfo: CustomAdsDisplayInfo) {
        // A null cardHash is passed on to the view model here rather than returning early.
        viewModel.putAdData(cardHash, adInfo)
    }

    /**
     * When exposeEnable is false, every card that is not an ad is filtered, whatever its exposure
     * state.
     */
    override fun isCardHashFiltered(cardHash: String?, isAd: Boolean): Boolean {
        // With exposeEnable true, ads and other cards alike are filtered only once isExposed
        // returns true.
        return (!exposeEnable && !isAd) || viewModel.isExposed(cardHash)
    }

}
