/*
 * Provides the bottom-sheet selection callbacks for the Brightcove player, one for captions and
 * one for playback speed. Both set a 3000 ms controller hide timeout and compare the chosen index
 * with the one stored in the VideoUiState. On a repeat pick they only clear the dialog-visible
 * flag. Otherwise they store the new index and apply it to the player. Both finish by hiding the
 * sheet in a launched coroutine, since SheetState.hide suspends.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.compose.material3.SheetState
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.VideoUiState
import com.zb.sph.zaobaochina.utils.view.selectCaptionAndSpeed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger

class VideoSettingsAction(
    private val viewModel: BrightCovePlayerViewModel,
    private val videoView: BrightcoveExoPlayerTextureVideoView,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
): Function3<Int, String, BrightcoveCaptionFormat, Unit> {
    override operator fun invoke(index: Int, value: String, caption: BrightcoveCaptionFormat) {
        // 添加控制器控制延时
        videoView.brightcoveMediaController.showHideTimeout = 3000
        // The cast assumes the view model state is a VideoUiState; any other state type throws
        // ClassCastException.
        val currentIndex = (viewModel.uiState.value as VideoUiState).playCaptionsIndex
        // Reselecting the current caption only closes the dialog; the player is not touched.
        if (currentIndex == index) {
            with(viewModel) { updateUiState { (it as VideoUiState).copy(captionDialogVisible = false) } }
        } else {
            val uiState = with(viewModel) { updateUiState { (it as VideoUiState).copy(playCaptionsIndex = index) } } as VideoUiState
            // 调用播放器方法
            videoView.selectCaptionAndSpeed(
                index,
                uiState.playSpeedIndex,
                uiState.captionList,
                uiState.playSpeedList,
            )
            // 字幕状态变更需要单独控制
            if (index != 0) {
                // 如果隐藏了，手动关闭控制器（停止计时器）
                videoView.brightcoveMediaController.hide()
            }
        }
        scope.launch {
            sheetState.hide()
        }

    }
}


// 倍速选择
class VideoPlaySpeedSettingsAction(
    private val viewModel: BrightCovePlayerViewModel,
    private val videoView: BrightcoveExoPlayerTextureVideoView,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
): Function3<Int, String, String, Unit> {
    override operator fun invoke(index: Int, value: String, speed: String) {
        // 添加控制器控制延时
        videoView.brightcoveMediaController.showHideTimeout = 3000
        val currentIndex = (viewModel.uiState.value as VideoUiState).playSpeedIndex
        if (currentIndex == index) {
            with(viewModel) { updateUiState { (it as VideoUiState).copy(speedDialogVisible = false) } }
        } else {
            val uiState = with(viewModel) { updateUiState { (it as VideoUiState).copy(playSpeedIndex = index) } } as VideoUiState
            // With a null playback nothing is applied or logged, although the new speed index has
            // already been stored in the UI state.
            val playback = videoView.playback
            if (playback != null) {
                if (playback.player != null) {
                    // The cast throws if the player is some other Player implementation.
                    val player: Player = playback.player as ExoPlayer
                    // getOrNull makes an index outside the speed list a no-op instead of an
                    // exception.
                    val speedText = uiState.playSpeedList.getOrNull(index)
                    // Example: "1.5x" splits to "1.5" and gives speed 1.5f; a label without a
                    // numeric prefix before "x" makes toFloat throw NumberFormatException.
                    if (speedText != null) {
                        // 倍速文本形如 "1.5x"
                        player.playbackParameters = PlaybackParameters(speedText.split("x")[0].toFloat())
                    }
                } else {
                    AppLogger.e("BrightCovePlayerViewModel::setPlaySpeedDialogSelection", "player is null")
                }
            }
        }
        scope.launch {
            sheetState.hide()
        }

    }

}
