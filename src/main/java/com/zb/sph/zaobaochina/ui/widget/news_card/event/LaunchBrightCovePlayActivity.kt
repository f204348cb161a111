/*
 * Defines the launch event for a card's horizontal video, and a handler that opens the Brightcove
 * play route and waits for its result. The result comes back through a page-result channel stored
 * under the key "video_play_back_data". It is turned into a VideoPlayback and passed to
 * onVideoPlayback, keyed by the card hash. The fullscreen-played flag is then set shortly
 * afterwards.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.brightcove.player.model.Video
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.results.BrightCovePlaybackInfoEvent
import com.zb.sph.zaobaochina.ui.router.AppComponentProvider
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.firstOrNull

/**
 * hierarchy is passed to NewsCardEvent and also gives the list index that the scroll helpers jump
 * to. playPosition falls back to 0 when the route is pushed.
 */
data class LaunchBrightCovePlay(
    val data: NewsCardInfo?,
    val videoMeta: Video?,
    val playPosition: Long?,
    val hierarchy: NewsCardItem,
    val orientation : Int,
) : NewsCardEvent(hierarchy)

/**
 * 启动横版视频播放并等待回传播放信息
 */
internal suspend fun NewsCardEventHandler.launchBrightCovePlay(
    brightCoverInfo: BrightCoverInfo, launchEvent: LaunchBrightCovePlay
) {
    val pageResultEventBus = AppComponentProvider.getAppComponent(context)
    /**
     * Any exception is caught and dropped, including a failed cast of the result to
     * BrightCovePlaybackInfoEvent.
     */
    try {
        val resultEventKey = "video_play_back_data"
        // The channel is created once per key and then shared with later launches. A null is sent
        // right away, and the wait below skips nulls, so only a real result ends it.
        val resultChannel =
            pageResultEventBus.channels.getOrPut(resultEventKey) {
                Channel(capacity = Channel.BUFFERED, onBufferOverflow = BufferOverflow.SUSPEND)
            }

        // 触发：先发送一个空值
        resultChannel.trySend(null)

        // If appNavigator is null, no route is pushed, but the code still waits on the channel.
        // The wait returns early with nothing handled when the channel is missing or closes
        // without a non-null value.
        appNavigator?.pushRoute(
            AppNavRouter.BrightcovePlay(
                videoId = brightCoverInfo.videoId,
                videoPlayPosition = launchEvent.playPosition ?: 0L,
                brightCoveInfo = brightCoverInfo
            )
        )

        // 等待回传结果
        val result = pageResultEventBus.channels[resultEventKey]?.receiveAsFlow()
            ?.firstOrNull { it != null } ?: return

        // 处理结果
        val videoPlaybackInfoEvent = result as BrightCovePlaybackInfoEvent
        // Missing fields default to Paused, position 0 and duration 0. For example, a result with
        // only a position of 30000 becomes Paused at 30000 with duration 0.
        val videoPlayState = videoPlaybackInfoEvent.videoPlayState ?: VideoPlayState.Paused
        val videoPlayPosition = videoPlaybackInfoEvent.videoPlayPosition ?: 0L
        val videoDurationLong = videoPlaybackInfoEvent.videoDurationLong ?: 0L
        // 触发事件
        onVideoPlayback(
            videoPlaybackInfoEvent.brightCoverInfo?.cardHash, VideoPlayback(
                state = videoPlayState,
                position = videoPlayPosition,
                duration = videoDurationLong,
                videoMeta = videoPlaybackInfoEvent.videoMeta
            )
        )

        // The flag is set in a separate coroutine after 500 ms, so this function returns without
        // waiting for it. checkAutoPlayAfterCache reads the flag after its own 800 ms delay.
        coroutineScope.launch {
            delay(500.milliseconds)
            AppGlobalConfig.videoPlayConfig.setFullscreenPlayed(true)
        }
    } catch (_: Exception) {
        // 失败时忽略
    }
}
