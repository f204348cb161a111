package com.sg.selsadex.zb.audio_player.ui.widget

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastMessageBus
import app.audio.AudioFocus
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import playback.state.BufferedState
import player.MiniPlayerState
import app.viewmodel.BaseUiStateViewModel
import app.viewmodel.UiStateContract

/**
 * What the mini player shows. progress and bufferedProgress are 0..1 fractions; subtitle is the
 * play speed label ("1.0x"); isActive is true while the player holds a status (something is
 * loaded), isExpanded while the control row is open (MiniPlayerState's maximization flag).
 */
data class MiniPlayerUiState(
    val offsetY: Float,
    val title: String?,
    val coverUrl: String?,
    val subtitle: String?,
    val progress: Float,
    val bufferedProgress: Float,
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val isActive: Boolean,
    val hasNext: Boolean,
    val isExpanded: Boolean,
    val coverRotation: Float,
) : UiStateContract

class MiniPlayerViewModel(
    private val application: Application,
) : BaseUiStateViewModel(application) {

    val playerManager by lazy {
        PlaybackManagerHolder.getInstance()
    }

    private val state: MiniPlayerUiState
        get() = uiState.value as MiniPlayerUiState

    /**
     * Mirrors the reads in observePlayback so the first frame matches the player before any
     * emission arrives.
     */
    override fun createInitialUiState(): UiStateContract = MiniPlayerUiState(
        offsetY = MiniPlayerState.getMiniPlayerViewLocationY(),
        title = null,
        coverUrl = null,
        subtitle = null,
        progress = 0f,
        bufferedProgress = 0f,
        isPlaying = false,
        isBuffering = false,
        isActive = false,
        hasNext = false,
        isExpanded = MiniPlayerState.isMiniPlayerViewMaximized(),
        coverRotation = 0f,
    ).let(::withPlayerState)

    /** The state with every player field re-read from the manager. Progress values are percents, so 45 becomes 0.45. */
    private fun withPlayerState(state: MiniPlayerUiState): MiniPlayerUiState = state.copy(
        title = playerManager.currentItem?.audioTitle,
        coverUrl = playerManager.currentItem?.audioCoveUrl,
        subtitle = "${MiniPlayerState.getTtsPlaySpeed() ?: 1f}x",
        progress = playerManager.currentProgress / 100f,
        bufferedProgress = playerManager.audioProgress / 100f,
        isPlaying = playerManager.isPlayerPlaying,
        isBuffering = playerManager.playbackStatus is BufferedState,
        isActive = playerManager.playbackStatus != null,
        hasNext = playerManager.hasNext(),
    )

    /**
     * Follows the player (each emission only triggers a re-read from the manager) and the
     * maximization flag, until the caller's scope ends.
     */
    suspend fun observePlayback() = coroutineScope {
        launch {
            playerManager.playbackState.collect {
                updateUiState { withPlayerState(it as MiniPlayerUiState) }
            }
        }
        launch {
            MiniPlayerState.getMiniPlayerViewMaximizationFlow().collect { maximized ->
                updateUiState { (it as MiniPlayerUiState).copy(isExpanded = maximized) }
            }
        }
    }

    /** Showing the mini player marks it as the visible player (mode 1); hiding changes nothing. */
    fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            MiniPlayerState.setTtsPlayerVisibleMode(1)
        }
    }

    /** The vertical position the user dragged the player to, kept for the next time it shows. */
    fun saveOffsetY(offsetY: Float) {
        MiniPlayerState.setMiniPlayerViewLocationY(offsetY)
        updateUiState { (it as MiniPlayerUiState).copy(offsetY = offsetY) }
    }

    /** The cover's angle when its animation stopped, so the next composition resumes from it. */
    fun saveCoverRotation(rotation: Float) {
        updateUiState { (it as MiniPlayerUiState).copy(coverRotation = rotation) }
    }

    fun setExpanded(isExpanded: Boolean) {
        MiniPlayerState.setMiniPlayerViewMaximized(isExpanded)
    }

    /** Tracks the label before the toggle ("pause" when it was playing), then toggles. */
    fun playOrPause() {
        val wasPlaying = playerManager.isPlayerPlaying
        AudioPlayerBridge.onTrackingListener?.trackCustomClick(
            AudioPlayerShowType.MiniPlayer,
            if (wasPlaying) "pause" else "play",
            playerManager.currentItem?.audioId,
        )
        AudioFocus.updateAudioFocus(application, !wasPlaying)
        playerManager.playOrPause()
    }

    /** Tracking goes out before the player closes. */
    fun close() {
        AudioPlayerBridge.onTrackingListener?.trackCloseClick(AudioPlayerShowType.MiniPlayer)
        playerManager.close()
    }

    /** Opens the full player page. */
    fun openPlayer() {
        AudioPlayerBridge.onTrackingListener?.trackMiniPlayerClick(state.title)
        AudioPlayerBridge.showAudioFullPlayerPage()
    }

    fun playNext() {
        viewModelScope.launch {
            AudioFocus.updateAudioFocus(application, true)
            // A true result means playback moved on; otherwise the user gets a "no next item"
            // toast.
            if (playerManager.next()) {
                AudioPlayerBridge.onTrackingListener?.trackNextClick(
                    AudioPlayerShowType.MiniPlayer,
                    playerManager.currentItem?.audioId,
                )
                return@launch
            }
            val message = application.getString(R.string.article_tts_play_page_none_next_voice)
            ToastMessageBus.emitMessage(ToastMessage(message))
        }
    }

}
