package com.sg.selsadex.zb.audio_player.ui.widget

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.zb.theme.ui.toast.ToastManager
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import io.grpc.internal.ab
import kotlinx.coroutines.launch
import playback.state.BufferedState
import player.MiniPlayerState
import app.viewmodel.BaseUiStateViewModel
import app.viewmodel.UiStateContract

class MiniPlayerViewModel(
    private val application: Application,
) : BaseUiStateViewModel(application) {

    val playerManager by lazy {
        AudioPlaybackManager.getInstance()
    }

    init {
        // Each emission is ignored as a value; all fields are re-read from playerManager. Progress
        // values are divided by 100 to get a 0..1 fraction, e.g. 45 becomes 0.45.
        viewModelScope.launch { // collect播放状态
            playerManager.playbackState.collect {
                intent {
                    copy(
                        progress = playerManager.currentProgress / 100f,
                        audioProgress = playerManager.audioProgress / 100f,
                        isAudioPlaying = playerManager.isPlayerPlaying,
                        isMp3Mode = playerManager.isMp3Mode,
                        isBuffering = playerManager.playbackStatus is BufferedState<*>,
                    )
                }
            }
        }
        viewModelScope.launch {
            // Visibility is read from MiniPlayerState rather than from the emitted value.
            MiniPlayerState.miniPlayerViewMaximizationFlow.collect {
                intent { copy(isVisible = MiniPlayerState.isMiniPlayerViewMaximized) }
            }
        }
    }

    /**
     * Mirrors the reads in the collectors so the first frame matches the player before any
     * emission arrives.
     */
    override fun createInitialUiState(): UiStateContract = MiniPlayerUiState(
        y = MiniPlayerState.miniPlayerViewLocationY,
        null,
        title = playerManager.currentItem?.audioTitle,
        coverUrl = playerManager.currentItem?.audioCoveUrl,
        progress = playerManager.currentProgress / 100f,
        audioProgress = playerManager.audioProgress / 100f,
        isAudioPlaying = playerManager.isPlayerPlaying,
        isMp3Mode = playerManager.isMp3Mode,
        isBuffering = playerManager.playbackStatus is BufferedState<*>,
        0f,
        isVisible = MiniPlayerState.isMiniPlayerViewMaximized,
        hasNext = playerManager.hasNext,
        ttsSpeedValue = ab.n(MiniPlayerState.ttsPlaySpeed ?: 1f),
    )

    fun playNext() {
        viewModelScope.launch {
            // A true result means playback moved on; otherwise the user gets a "no next item"
            // toast.
            if (playerManager.next()) {
                return@launch
            }
            val message = application.getString(R.string.article_tts_play_page_none_next_voice)
            launch {
                ToastManager.emitMessage(ToastMessage(message = message))
            }
        }
    }

}
