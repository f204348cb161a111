package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler

/**
 * A callable handed to news cards that starts fullscreen video playback using this article's data
 * and playback cache.
 */
class VideoPlaybackHandler(
    val articleDetail: ArticleDetailInfo,
    val viewModel: ArticleFragmentPageViewModel,
    val eventHandler: NewsCardEventHandler,
    val showPlayer: MutableState<Boolean>,
) : (VideoInfo, Long, Int?, (Any?) -> Unit) -> Unit {

    override fun invoke(
        info: VideoInfo,
        scrollY: Long,
        historyStakeout: Int?,
        onExit: (Any?) -> Unit,
    ) {
        // showPlayer is the caller's full-screen flag: true once the full-screen player is
        // launched, and on exit the caller's onExit runs first and then it is set false.
        eventHandler.launchBrightVideoFullscreenPlay(
            info = info,
            scrollY = scrollY,
            dataInfo = articleDetail.toArticleDataInfo(),
            historyStakeout = historyStakeout,
            registerPlayback = viewModel.RegisterVideoPlaybackForInfoFunction(),
            addOnExit = {
                onExit(it)
                showPlayer.value = false
            },
        )
        showPlayer.value = true
    }

}
