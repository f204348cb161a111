/*
 * Handles the Brightcove catalog result for one video request. On success it strips the poster
 * sources, stores the metadata in VideoPlayerState, and starts playback only if the requested play
 * state is still Play. Otherwise it just clears loading. On error it clears loading, records an
 * Error playback snapshot and sets the play state to Error.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

import logging.AppLogger
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video
import com.zb.sph.zaobaochina.utils.io.video.BcVideoPlayerController

class VideoPlayerListener(
    private val playerState: VideoPlayerState,
    private val onSuccess: () -> Unit,
) : VideoListener() {
    override fun onVideo(video: Video?) {
        video?.apply {
            properties?.remove("posterSources") //清除视频封面
        }
        VideoPlayerState.updateVideoMeta(
            state = playerState,
            videoMeta = video
        )
        //先将视频update，再播放视频
        if (playerState.playState.value == VideoPlayState.Play) {
            playerState.playerCaller
            video?.let {
                BcVideoPlayerController.playVideo(video = it)
            }
            // onSuccess runs even when video is null, because only the play call is guarded.
            onSuccess()
        } else {
            //停止加载
            playerState.setLoading(false)
        }
    }

    override fun onError(errors: List<CatalogError>) {
        super.onError(errors)
        //停止加载
        playerState.setLoading(false)
        // The error snapshot reuses the current position, duration, buffer and metadata, so only
        // the state changes to Error.
        val errState = VideoPlayState.Error
        //错误回调
        VideoPlayerState.updatePlayback(
            state = playerState,
            playback = VideoPlayback(
                state = errState,
                position = playerState.positionState.longValue,
                duration = playerState.durationState.longValue,
                bufferPercent = playerState.bufferPercentState.floatValue,
                videoMeta = playerState.videoMeta,
            )
        )
        playerState.playState.value = errState
        AppLogger.logError(VideoPlayerState.Companion.tag, "获取播放资源的时候报错：$errors")
    }
}
