/*
 * Routes news-card events from an article detail list to ArticleDetailViewModel, passing context,
 * scope and back stack up to NewsCardEventHandler. Exposure is both recorded and checked through
 * the view model, so a card marked by onCardHashReceived is later reported as filtered.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import kotlinx.coroutines.CoroutineScope

class ArticleListCallbacks(
    scope: CoroutineScope,
    stack: NavBackStack<*>,

    private val viewModel: ArticleDetailViewModel,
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
        // Duplicate documentIds are dropped, keeping the first, so ids A, B, A give A, B.
        return viewModel.getArticleListOfEntities().distinctBy { it.documentId } as ArrayList<NewsArticleListInfo>
    }

    /**
     * Fixed at true, so the first clause in isCardHashFiltered never holds and only exposure state
     * decides.
     */
    private val exposeEnable: Boolean = true

    override fun isCardHashFiltered(cardHash: String?, isAd: Boolean): Boolean {
        return (!exposeEnable && !isAd) || viewModel.isExposed(cardHash)
    }

  override fun onAdDisplayed(cardHash: String?, adInfo: CustomAdsDisplayInfo) {
      // A null cardHash returns early, so ad info is stored only under a non-null document id.
      viewModel.putCyletorAdInfo(documentId = cardHash ?: return, ad = adInfo)
  }

}
