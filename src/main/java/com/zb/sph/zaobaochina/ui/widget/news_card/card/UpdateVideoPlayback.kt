/*
 * Decides what a list card's inline video should do next, and writes the result into the shared
 * play state or the player state. Edit mode and scrolling end the call early. A running Play is
 * never overridden. Auto-play starts from Idle or Paused when permitted, and it marks the card as
 * read. Otherwise the card is paused by outside control, moved to Error when offline, or only
 * logged.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState
import app.helpers.AppHelpers
import app.network.NetworkType
import app.ui.newscard.NewsCardState
import logging.AppLogger
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState

/**
 * 根据当前情况，更新视频播放状态
 */
internal suspend fun updateVideoPlayback(
    inEditMode: Boolean,
    isInScrollingList: Boolean,
    context: Context,
    appConfig: AppGlobalConfig?,
    allowVideoPlay: Boolean,
    videoPlayConfig: VideoPlayConfigState,
    videoPlayerState: VideoPlayerState,
    playback: VideoPlayback?,

    bookmarkQueryState: NewsCardState,
    data: NewsCardInfo?,
    isEnterVideoFullScreenPlay: MutableState<Boolean>,
    curNetworkType: State<NetworkType>,
    isPlayerPrepared: MutableState<Boolean>,
    playState: MutableState<VideoPlayState>

) {
    // Either flag clears the full-screen flag and skips every playback decision below.
    if (inEditMode || isInScrollingList) {
        isEnterVideoFullScreenPlay.value = false
        return
    }

    val isNetworkAvailable = AppHelpers.isNetworkConnected(context)
    // A null config counts as auto-play not being allowed on the current network type.
    val allowAutoPlay = appConfig?.isVideoAutoPlayAllowed(curNetworkType.value) == true
    val canPlayVideo = allowVideoPlay && videoPlayConfig.allowPlayVideoInList
    // Readiness needs a prepared player and also permission from both the caller and the list
    // config.
    val isReadyPlay = isPlayerPrepared.value && canPlayVideo

    if (isReadyPlay && playState.value == VideoPlayState.Play) {
        // 不管化作如何，既然已经是播放状态了，不能强制恢复为其它
        return
    }

    // 允许自动播放，且具备播放权限
    if (isReadyPlay
        && (playState.value == VideoPlayState.Idle
                || playState.value == VideoPlayState.Paused) &&
        allowAutoPlay
    ) {
        // 如果当前状态表示，播放器没有视频，那么可以自动播放
        if (videoPlayerState.videoMeta == null && videoPlayerState.position.longValue < 5000L) {
            // The player has no metadata and is less than 5000 ms in, so it restarts at position 0
            // from the given playback: Play when online, Error when offline. With no playback it
            // falls back to an Idle one. On this path playState itself is not written.
            videoPlayerState.updatePlayback(
                playback?.copy(
                    state = if (isNetworkAvailable) VideoPlayState.Play else VideoPlayState.Error,
                    position = 0L
                ) ?: VideoPlayback(
                    state = VideoPlayState.Idle
                )
            )
        } else {
            // The player already has a video or is past 5000 ms, so only the state flips and the
            // player's position is not touched.
            playState.value =
                if (isNetworkAvailable) VideoPlayState.Play else VideoPlayState.Error
        }

        // This is reached on both auto-play paths, even when the outcome is Error.
        bookmarkQueryState.markAsRead()
    } else {
        // 第三方控制的暂停
        val shouldEnterPausedMode =
            videoPlayerState.canPause() && !canPlayVideo
        // This pauses only when the player can pause and playing is not permitted. When offline it
        // yields Error rather than Paused.
        if (shouldEnterPausedMode) {
            playState.value =
                if (isNetworkAvailable) VideoPlayState.Paused else VideoPlayState.Error
            AppLogger.e("VideoPlayer", "播放被暂停: ${data?.item?.articleData?.headline}")
        } else {

            // 如果当前显示是暂停状态，但是没有网络时，要停留在 Error 状态
            if (playState.value == VideoPlayState.Paused && !isNetworkAvailable) {
                // Paused without a network becomes Error. Every other case only logs the current
                // state and leaves it unchanged.
                playState.value = VideoPlayState.Error
            } else {
                AppLogger.e(
                    "VideoPlayer",
                    "播放状态(${playState.value}): ${data?.item?.articleData?.headline}"
                )
            }
        }
    }
}
