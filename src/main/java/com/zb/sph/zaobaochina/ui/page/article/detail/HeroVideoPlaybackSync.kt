/*
 * Brings the hero video's shared Compose states in line with edit mode, network, visibility and
 * configuration each time sync is called. The checks run in order and the first match returns:
 * edit mode clears full-screen, no network sets Error, and a hidden player pauses a playing video.
 * Otherwise play starts when the player is prepared, list play is allowed, and either autoplay
 * suits the network or play is already on.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.helpers.AppHelpers
import app.network.NetworkType
import app.network.NetworkTypeUnknown
import logging.AppLogger
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.VideoPlayConfigState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState

/**
 * 同步首图视频播放状态。
 */
internal class HeroVideoPlaybackSync(
    private val inEditMode: Boolean,
    private val context: Context,
    private val appConfig: AppGlobalConfig?,
    private val videoPlayConfig: VideoPlayConfigState,
    private val videoPlayerState: VideoPlayerState,
    private val playback: VideoPlayback?,
    private val isEnterVideoFullScreenPlay: MutableState<Boolean>,
    private val curNetworkType: State<NetworkType>,
    private val playState: MutableState<VideoPlayState>,
    private val isVideoPlayerVisible: MutableState<Boolean>,
    private val isPlayerPrepared: MutableState<Boolean>,
) {
    fun sync() {
        if (inEditMode) {
            isEnterVideoFullScreenPlay.value = false
            return
        }
        // An unknown network type or no connection sets Error even when the player is hidden,
        // because this check runs before visibility.
        if (curNetworkType.value == NetworkTypeUnknown.INSTANCE || !AppHelpers.isNetworkConnected(context)) {
            playState.value = VideoPlayState.Error
            return
        }
        if (!isVideoPlayerVisible.value) {
            if (playState.value == VideoPlayState.Play) {
                playState.value = VideoPlayState.Paused
            }
            return
        }
        // A null config gives false here, since only an exact true passes.
        val allowAutoPlay = appConfig?.isVideoAutoPlayAllowed(curNetworkType.value) == true
        val isIdleOrPaused = playState.value == VideoPlayState.Idle || playState.value == VideoPlayState.Paused
        if (isPlayerPrepared.value && videoPlayConfig.allowPlayVideoInList &&
            ((isIdleOrPaused && allowAutoPlay) || playState.value == VideoPlayState.Play)
        ) {
            if (playState.value != VideoPlayState.Play) {
                // With no playback yet and the position under 5000 ms, a fresh playback is handed
                // over: the given one copied to Play at position 0, or an Idle one if none was
                // given. For example, position 3000 takes this branch, while 7000 only sets Play.
                if (videoPlayerState.playback == null &&
                    videoPlayerState.position.longValue < 5000L
                ) {
                    videoPlayerState.updatePlayback(playback?.copy(VideoPlayState.Play, 0L)
                        ?: VideoPlayback(VideoPlayState.Idle))
                } else {
                    playState.value = VideoPlayState.Play
                }
            }
        } else if (videoPlayerState.playState.value == VideoPlayState.Play && !videoPlayConfig.allowPlayVideoInList) {
            playState.value = VideoPlayState.Paused
            AppLogger.e("VideoPlayer", "播放被暂停")
        }
    }
}
