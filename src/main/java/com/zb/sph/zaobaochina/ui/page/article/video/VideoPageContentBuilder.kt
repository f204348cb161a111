/*
 * Holds two callbacks for the video page. VideoPageExitAction requests portrait orientation first.
 * If exit is true, it packs position, duration and ended state into a BrightCovePlaybackInfoEvent,
 * posts it on the "video_play_back_data" result channel, and pops the back stack.
 * VideoPageContentBuilder fills a lazy list with an optional header, one NewsListItemContent per
 * news card from the home state, and a trailing state row once no more data remains.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.brightcove.player.model.Video
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.results.BrightCovePlaybackInfoEvent
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListItemContent
import com.zb.sph.zaobaochina.ui.page.home.news.NewsListStateContent
import com.zb.sph.zaobaochina.ui.router.popAndEnsureHome
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import eventbus.PageResultEventBus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

class VideoPageExitAction(
    private val activity: Activity?,
    private val resultEventBus: PageResultEventBus,
    private val viewModel: BrightCovePlayerViewModel,
    private val brightCoverInfo: BrightCoverInfo,
    private val appNavigator: NavBackStack<NavKey>?,
    private val keepPageState: MutableState<Boolean>,
    private val leavingState: MutableState<Boolean>,
    private val playState: State<VideoPlayState>,
) : Function1<Boolean, Unit> {
    override operator fun invoke(exit: Boolean) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // With exit false the page stays: keepPageState is set, leavingState is cleared, and
        // nothing is sent or popped.
        if (!exit) {
            keepPageState.value = true
            leavingState.value = false
        } else {
            val video: Video? = viewModel.videoMetaData
            // 播放结束时以时长作为进度
            val position = if (playState.value == VideoPlayState.Ended && viewModel.videoDurationLong > 0L) {
                viewModel.videoDurationLong
            } else {
                viewModel.videoCurrentPositionLong
            }
            val duration = viewModel.videoDurationLong
            // This is null for every state except Ended, so the receiver sees only Ended or null.
            val endedState = if (playState.value != VideoPlayState.Ended) null else VideoPlayState.Ended
            val event = BrightCovePlaybackInfoEvent(brightCoverInfo, position, duration, endedState, video)
            // 通过结果通道回传播放信息
            if (!resultEventBus.channels.containsKey("video_play_back_data")) {
                resultEventBus.channels["video_play_back_data"] =
                    Channel(Channel.BUFFERED, BufferOverflow.SUSPEND)
            }
            resultEventBus.channels["video_play_back_data"]?.trySend(event)
            // Popping comes only after the event is queued; with a null navigator the event is
            // still sent but the page is not popped.
            appNavigator?.popAndEnsureHome()
        }
    }
}

/**
 * Each invocation reads homeState.value again, so the cards and the footer reflect the state at
 * the moment the lazy content is built.
 */
class VideoPageContentBuilder (
    private val headerContent: (@Composable LazyItemScope.() -> Unit)?,
    private val cardRouter: NewsCardEventHandler,
    private val listState: LazyListState,
    private val homeState: State<NewsListUiState>,
    private val templateType: PageTemplateType,
    private val newsViewModel: NewsListViewModel,
    private val extra: String?,
    private val playState: State<VideoPlayState>
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(lazyScope: LazyListScope) {
        // 添加头部内容
        headerContent?.let { header ->
            lazyScope.item(content = header)
        }
        // 处理列表数据
        val newsList = homeState.value.newsCardList
         // newsList is read once, so count and item content see the same list.
         lazyScope.items(count = newsList.size) { index ->
            NewsListItemContent(
                listIndex = index,
                items = newsList,
                hasHeader = headerContent != null,
                templateType = templateType,
                newsCardViewState = cardRouter,
                listState = listState,
                uiStateDelegate = homeState,
                viewModel = newsViewModel,
                pageName = extra,
                isListScrolling = listState.isScrollInProgress,
            )
        }
        // 加载更多状态提示
        if (!homeState.value.hasMoreData) {
            // The footer row is added only when hasMoreData is false; while more data may load,
            // the list ends at the last card.
            lazyScope.item(content = NewsListStateContent(templateType))
        }
    }
}
