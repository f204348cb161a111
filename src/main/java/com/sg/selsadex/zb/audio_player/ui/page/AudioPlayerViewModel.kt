package com.sg.selsadex.zb.audio_player.ui.page

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.zb.theme.ui.toast.ErrorToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastMessageBus
import app.audio.AudioFocus
import app.viewmodel.BaseUiStateViewModel
import timeformat.formatTime
import kotlinx.coroutines.launch
import player.MiniPlayerState
import playback.state.DoneState

class AudioPlayerViewModel(
    private val application: Application,
) : BaseUiStateViewModel<AudioPlayerUiState>(application) {

    val playerManager by lazy { AudioPlaybackManager() }

    init {
        viewModelScope.launch {
            // The collector gets a reference to this view model, and collection is tied to
            // viewModelScope, so it stops when the view model is cleared.
            playerManager.playbackState.collect(PlaybackStateCollector(this@AudioPlayerViewModel))
        }
    }

    override fun createInitialUiState() = AudioPlayerUiState(
        audioTitle = playerManager.getCurrentItem()?.audioTitle,
        coverUrl = playerManager.getCurrentItem()?.audioCoveUrl,
        isMp3Mode = playerManager.isMp3Mode,
        progress = playerManager.getCurrentProgress(),
        voice = MiniPlayerState.ttsPlaySpeed,
        hasPrevious = playerManager.hasPrevious(),
        hasNext = playerManager.hasNext(),
    )

    fun togglePlayPause(): Unit = with(playerManager) {
        // The focus flag is read before playOrPause, so it reflects the state before the toggle:
        // it is true when playback is about to start.
        AudioFocus.updateAudioFocus(application, !isPlayerPlaying)
        playOrPause()
        // isPlayerPlaying is read again after playOrPause, so the tracked label follows the state
        // after the toggle.
        AudioPlayerBridge.onTrackingListener?.onPlayPauseClick(
            AudioPlayerShowType.FullscreenPlayer,
            if (isPlayerPlaying) "pause" else "play",
            AudioPlayerShowType.FullscreenPlayer.value,
        )
    }

    fun playPreviousArticleTTSContent() {
        AudioFocus.updateAudioFocus(application, true)
        viewModelScope.launch {
            // previous() returns false at the start of the queue. In that case no tracking event
            // is sent and a toast is shown instead.
            val hasPrevious = playerManager.previous()
            if (hasPrevious) {
                AudioPlayerBridge.onTrackingListener?.onPreviousClick(AudioPlayerShowType.FullscreenPlayer, AudioPlayerShowType.FullscreenPlayer.value)
            } else {
                val message = application.getString(R.string.article_tts_play_page_none_previous_voice)
                ToastMessageBus.emitMessage(ToastMessage(true, message))
            }
        }
    }

    fun shareAudio() {
        // Does nothing when there is no current item. A missing title or share URL becomes an
        // empty string in the share text.
        playerManager.getCurrentItem()?.let {
            val sendText = application.getString(
                R.string.share_type_choose_dialog_share_content_template,
                it.audioTitle ?: "",
                it.audioShareUrl ?: "",
            )
            AudioPlayerBridge.onTrackingListener?.onShareClick(it.audioId, it.audioRelativeUrl, sendText, AudioPlayerShowType.FullscreenPlayer.value)
            AudioPlayerBridge.shareAudioContent(it.audioTitle ?: "", sendText)
        }
    }

    fun playNextArticleTTSContent() {
        AudioFocus.requestAudioFocus(application, true)
        viewModelScope.launch {
            val hasNext = playerManager.next()
            if (hasNext) {
                AudioPlayerBridge.onTrackingListener?.onNextClick(AudioPlayerShowType.FullscreenPlayer, AudioPlayerShowType.FullscreenPlayer.value)
            } else {
                val message = application.getString(R.string.article_tts_play_page_none_next_voice)
                ToastMessageBus.emitMessage(ToastMessage(true, message))
            }
        }
    }

    fun publishProgress(
        progress: Float?,
        secondaryProgress: Float?,
        currentPosition: String?,
        duration: String?,
        currentPositionMs: Long?,
        durationMs: Long?
    ) {

        val isMp3Mode = playerManager.isMp3Mode
        // With an empty queue, size - 1 is -1, so this is never true for an index of 0 or more.
        val isLastContent = playerManager.currentIndex == (playerManager.playQueue.size - 1)
        val playbackState = playerManager.playbackStatus
        // progress, currentPositionMs and durationMs must not be null; a null value throws
        // NullPointerException here.
        var newProgress = progress!!
        var newSecondaryProgress = secondaryProgress ?: 0F
        var newCurrentPositionMs = currentPositionMs!!
        val newDurationMs = durationMs!!
        var newCurrentPosition = currentPosition ?: "00:00"
        var newDuration = duration ?: "00:00"

        // Once the last item has finished, pin the progress to its end.
        if (isMp3Mode && playbackState is DoneState && newDurationMs > 0L && isLastContent) {
            newProgress = 100F
            newSecondaryProgress = 100F
            newCurrentPositionMs = newDurationMs
            newCurrentPosition = newDurationMs.formatTime()
            newDuration = newDurationMs.formatTime()
        }

        updateUiState {
            copy(
                progress = newProgress,
                secondaryProgress = newSecondaryProgress,
                currentPositionMs = newCurrentPositionMs,
                durationMs = newDurationMs,
                currentPosition = newCurrentPosition,
                duration = newDuration,
            )
        }
    }

    private fun showArticleDetailPage() {
        viewModelScope.launch {
            val message = application.getString(R.string.article_tts_play_page_cannot_play)
            ToastMessageBus.emitMessage(ErrorToastMessage(message))
        }
    }

    private fun syncUIState() {
        viewModelScope.launch {
            val audioData = playerManager.getCurrentItem()
            val isMp3Mode = playerManager.isMp3Mode
            // awaitPlayerReady suspends this coroutine; a null status falls back to zero progress
            // and "00:00" labels.
            val status = playerManager.awaitPlayerReady()
            // These flags come from currentIndex, not from hasPrevious()/hasNext() as in the
            // initial state.
            val hasPrevious = playerManager.currentIndex != 0
            val hasNext = playerManager.currentIndex != playerManager.playQueue.size - 1

            val playbackState = playerManager.playbackStatus

            var newCurrentPositionMs = status?.currentPositionMs ?: 0L
            val newDurationMs = status?.durationMs ?: 0L
            var newCurrentPosition = status?.currentPosition ?: "00:00"
            var newDuration = status?.duration ?: "00:00"
            var newProgress = status?.progress ?: 0F
            var newSecondaryProgress = status?.secondaryProgress ?: 0F

            // Once the last item has finished, pin the progress to its end.
            if (playbackState is DoneState && newDurationMs > 0L && !hasNext) {
                newProgress = 100F
                newSecondaryProgress = 100F
                newCurrentPositionMs = newDurationMs
                newCurrentPosition = newDurationMs.formatTime()
                newDuration = newDurationMs.formatTime()
            }

            updateUiState {
                copy(
                    audioTitle = audioData?.audioTitle,
                    coverUrl = audioData?.audioCoveUrl,
                    isMp3Mode = isMp3Mode,
                    isPlaying = playerManager.isPlayerPlaying,
                    isCompleted = playbackState is DoneState,
                    progress = newProgress,
                    secondaryProgress = newSecondaryProgress,
                    currentPosition = newCurrentPosition,
                    duration = newDuration,
                    currentPositionMs = newCurrentPositionMs,
                    durationMs = newDurationMs,
                    hasPrevious = hasPrevious,
                    hasNext = hasNext,
                )
            }
        }
    }

}
