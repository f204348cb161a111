/*
 * Applies one of two updates chosen by stateMode, casting its loosely typed fields to suit the
 * mode. Mode 0 copies the incoming VideoUiState with new cover info, video metadata and errorTime
 * as the play position. Any other mode treats the fields as the view model and the video view, and
 * passes the incoming Video to updatePlayerVideo.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo

/**
 * 更新视频播放状态
 */
class VideoStateUpdater(
    private val stateMode: Int,
    private val errorTime: Long,
    private val brightCoverInfo: Any?,
    private val videoInfo: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (stateMode) {
            0 -> {
                val info = brightCoverInfo as BrightCoverInfo
                val video = videoInfo as Video
                val uiInfo = value as VideoUiState
                uiInfo.copy(
                    brightCoverInfo = info,
                    videoMeta = video,
                    playPosition = errorTime
                )
            }

            else -> {
                // If a field holds the wrong type for the mode, the cast throws
                // ClassCastException.
                val viewModel = brightCoverInfo as BrightCovePlayerViewModel
                viewModel.updatePlayerVideo(
                    videoInfo as BrightcoveExoPlayerTextureVideoView,
                    errorTime,
                    value as Video
                )
            }
        }
    }
}
