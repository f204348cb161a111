/*
 * Opens the Brightcove play route at a given position and waits for the play page to post back its
 * playback result. The caller supplies the page-result bus and two callbacks. The result is first
 * handed to onCacheVideoPlayback, keyed by video id. After 200 ms, onExitFullscreenPlay gets the
 * returned position, and only then is the fullscreen-played flag set.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.results.BrightCovePlaybackInfoEvent
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import eventbus.PageResultEventBus
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.firstOrNull

/**
 * 进入全屏播放
 */
internal suspend fun NewsCardEventHandler.launchBrightVideoFullscreenPlay(
    pageResultEventBus: PageResultEventBus,
    brightCoverInfo: BrightCoverInfo,
    playPosition: Long,
    onCacheVideoPlayback: (String?, VideoPlayback) -> Unit,
    onExitFullscreenPlay: (playPosition: Long) -> Unit
) {
    // Any exception, including a failed cast of the result, is swallowed, and neither callback
    // runs.
    try {
        val resultEventKey = "video_play_back_data"
        // The channel shares its key with launchBrightCovePlay, so both launchers read the same
        // channel. The null sent first is ignored by the non-null filter in the wait.
        val resultChannel =
            pageResultEventBus.channels.getOrPut(resultEventKey) {
                Channel(capacity = Channel.BUFFERED, onBufferOverflow = BufferOverflow.SUSPEND)
            }

        // 触发：先发送一个空值
        resultChannel.trySend(null)

        // The wait below suspends until a non-null result arrives. It returns without calling
        // either callback if the channel is absent or closes first.
        appNavigator?.pushRoute(
            AppNavRouter.BrightcovePlay(
                videoId = brightCoverInfo.videoId,
                videoPlayPosition = playPosition,
                brightCoveInfo = brightCoverInfo
            )
        )

        // 等待回传结果
        val result = pageResultEventBus.channels[resultEventKey]?.receiveAsFlow()
            ?.firstOrNull { it != null } ?: return

        // 处理结果
        val videoPlaybackInfoEvent = result as BrightCovePlaybackInfoEvent

        // Absent fields become Paused, 0 and 0. The position default of 0 is also what
        // onExitFullscreenPlay receives.
        val videoPlayState = videoPlaybackInfoEvent.videoPlayState ?: VideoPlayState.Paused
        val videoPlayPosition = videoPlaybackInfoEvent.videoPlayPosition ?: 0L
        val videoDurationLong = videoPlaybackInfoEvent.videoDurationLong ?: 0L
        // This cache key is the video id, whereas launchBrightCovePlay keys its event by card
        // hash.
        val videoCacheId = videoPlaybackInfoEvent.brightCoverInfo?.videoId
        // 触发事件
        onCacheVideoPlayback.invoke(
            videoCacheId, VideoPlayback(
                state = videoPlayState,
                position = videoPlayPosition,
                duration = videoDurationLong,
                videoMeta = videoPlaybackInfoEvent.videoMeta
            )
        )

        // The exit callback runs before the flag is set, both 200 ms after the result, in a
        // coroutine that this function does not wait for.
        coroutineScope.launch {
            delay(200.milliseconds)
            onExitFullscreenPlay.invoke(videoPlayPosition)
            AppGlobalConfig.videoPlayConfig.setFullscreenPlayed(true)
        }
    } catch (_: Exception) {
        // 失败时忽略
    }
}
