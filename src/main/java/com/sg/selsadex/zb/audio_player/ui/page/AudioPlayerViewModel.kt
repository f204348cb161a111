/*
 * Backs a fullscreen audio player page by reading a shared playback manager into an immutable
 * AudioPlayerUiState and forwarding user actions (play/pause, previous/next, seek, share) to that
 * manager. Progress and time fields reach the state in two ways: callers push them through
 * publishProgress, and syncUIState waits for the player to be ready before rereading everything.
 * Dialog flags are switched by copying the current state. Actions that may start playback update
 * audio focus first. Clicks are reported through AudioPlayerBridge's optional tracking listener,
 * which may be absent.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import com.sg.selsadex.zb.theme.ui.toast.ToastMessageBus
import app.audio.AudioFocus
import app.viewmodel.BaseUiStateViewModel
import app.viewmodel.UiStateContract
import timeformat.formatTime
import kotlinx.coroutines.launch
import player.MiniPlayerState
import playback.state.BufferedState
import playback.state.DoneState

class AudioPlayerViewModel(
    private val application: Application,
) : BaseUiStateViewModel(application) {

    /**
     * Resolved from the holder on first access rather than when the view model is constructed.
     */
    val playerManager: AudioPlaybackManager by lazy { PlaybackManagerHolder.getInstance() }

    /**
     * Live manager values (title, mode, progress, playing flag, neighbours) are mixed with
     * placeholders: "00:00" times, zero milliseconds and an empty buffer bar until publishProgress
     * or syncUIState fill them in. Every dialog starts hidden.
     */
    override fun createInitialUiState(): UiStateContract = AudioPlayerUiState(
        articleTitle = playerManager.currentItem?.audioTitle,
        articleImageUrl = playerManager.currentItem?.audioCoveUrl,
        isAudioSourceVoice = playerManager.isMp3Mode,
        currentPlayProgress = playerManager.currentProgress.toFloat(),
        currentBufferProgress = 0f,
        currentPlayTime = "00:00",
        durationPlayTime = "00:00",
        currentPlayTimeMs = 0L,
        durationPlayTimeMs = 0L,
        isVoicePlaying = playerManager.isPlayerPlaying,
        hasPrevVoice = playerManager.hasPrevious(),
        hasNextVoice = playerManager.hasNext(),
        isBufferedState = playerManager.playbackStatus is BufferedState,
        playSpeed = MiniPlayerState.getTtsPlaySpeed(),
        playSpeedDialogVisible = false,
        playListDialogVisible = false,
        autoPauseTimeDialogVisible = false,
    )

    /** Follows the manager's playback state until the caller's scope ends (the page's effect). */
    suspend fun observePlayer(manager: AudioPlaybackManager) {
        // Each emission is handed to a PlaybackStateCollector bound to this view model, and
        // collection lasts until the calling coroutine is cancelled.
        manager.playbackState.collect(PlaybackStateCollector(this))
    }

    fun playOrPauseTTSPlayer(): Unit = with(playerManager) {
        val wasPlaying = isPlayerPlaying
        // Passes true when the toggle is about to start playback and false when it is about to
        // pause.
        AudioFocus.updateAudioFocus(application, !wasPlaying)
        playOrPause()
        // The tracked label uses the state before the toggle, so it names the action the user pressed.
        AudioPlayerBridge.onTrackingListener?.trackCustomClick(
            AudioPlayerShowType.FullscreenPlayer,
            if (wasPlaying) "pause" else "play",
            AudioPlayerShowType.FullscreenPlayer.getValue(),
        )
    }

    fun playPreviousArticleTTSContent() {
        // Focus is updated before the coroutine runs, so it is requested even when there turns out
        // to be no previous item.
        AudioFocus.updateAudioFocus(application, true)
        viewModelScope.launch {
            // previous() suspends and reports whether a previous item existed; false produces a
            // toast instead of a tracking event.
            val hasPrevious = playerManager.previous()
            if (hasPrevious) {
                AudioPlayerBridge.onTrackingListener?.trackPreviousClick(AudioPlayerShowType.FullscreenPlayer, AudioPlayerShowType.FullscreenPlayer.getValue())
            } else {
                val message = application.getString(R.string.article_tts_play_page_none_previous_voice)
                ToastMessageBus.emitMessage(ToastMessage(message))
            }
        }
    }

    fun shareArticleTTSContent() {
        // Nothing happens without a current item; a null title or share URL is put into the
        // template as an empty string.
        playerManager.currentItem?.let {
            val sendText = application.getString(
                R.string.share_type_choose_dialog_share_content_template,
                it.audioTitle ?: "",
                it.audioShareUrl ?: "",
            )
            AudioPlayerBridge.onTrackingListener?.trackShareClick(sendText, it.audioId, AudioPlayerShowType.FullscreenPlayer.getValue())
            AudioPlayerBridge.shareAudioContent(it.audioTitle ?: "", sendText)
        }
    }

    fun playNextArticleTTSContent() {
        AudioFocus.updateAudioFocus(application, true)
        viewModelScope.launch {
            // Mirrors the previous-item flow: true is tracked, false shows the "no next" toast.
            val hasNext = playerManager.next()
            if (hasNext) {
                AudioPlayerBridge.onTrackingListener?.trackNextClick(AudioPlayerShowType.FullscreenPlayer, AudioPlayerShowType.FullscreenPlayer.getValue())
            } else {
                val message = application.getString(R.string.article_tts_play_page_none_next_voice)
                ToastMessageBus.emitMessage(ToastMessage(message))
            }
        }
    }

    /** Seeks to the slider's value: a percent of the track in MP3 mode (TTS cannot seek). */
    fun makePlayerSeekToNewProgress(progress: Float) {
        // For example, a slider value of 25f seeks to 0.25 of the track; in TTS mode the call is
        // ignored.
        if (playerManager.isMp3Mode) {
            playerManager.seekTo(progress / 100f)
        }
    }

    fun showPlaySpeedDialog() = updateUiState { (it as AudioPlayerUiState).copy(playSpeedDialogVisible = true) }

    fun dismissPlaySpeedDialog() = updateUiState {
        // The speed may have changed in the dialog.
        (it as AudioPlayerUiState).copy(playSpeedDialogVisible = false, playSpeed = MiniPlayerState.getTtsPlaySpeed())
    }

    fun showPlayListDialog() = updateUiState { (it as AudioPlayerUiState).copy(playListDialogVisible = true) }

    fun dismissPlayListDialog() = updateUiState { (it as AudioPlayerUiState).copy(playListDialogVisible = false) }

    fun showAutoPauseTimePickDialog() {
        updateUiState { (it as AudioPlayerUiState).copy(autoPauseTimeDialogVisible = true) }
    }

    fun dismissAutoPauseTimeDialog() = updateUiState { (it as AudioPlayerUiState).copy(autoPauseTimeDialogVisible = false) }

    fun publishProgress(
        progress: Float?,
        secondaryProgress: Float?,
        currentTime: String?,
        totalTime: String?,
        currentPositionMs: Long?,
        durationMs: Long?
    ) {

        val isMp3Mode = playerManager.isMp3Mode
        // True when the index is the queue's last position; on an empty queue the right side is
        // -1.
        val isLastContent = playerManager.currentIndex == (playerManager.getPlayQueue().size - 1)
        val playbackState = playerManager.playbackStatus
        // progress, currentPositionMs and durationMs must be non-null, or these !! operators
        // throw; buffer progress and time labels fall back to 0 and "00:00".
        var newProgress = progress!!
        var newSecondaryProgress = secondaryProgress ?: 0F
        var newCurrentPositionMs = currentPositionMs!!
        val newDurationMs = durationMs!!
        var newCurrentPosition = currentTime ?: "00:00"
        var newDuration = totalTime ?: "00:00"

        // Once the last item has finished, pin the progress to its end.
        if (isMp3Mode && playbackState is DoneState && newDurationMs > 0L && isLastContent) {
            newProgress = 100F
            newSecondaryProgress = 100F
            newCurrentPositionMs = newDurationMs
            newCurrentPosition = newDurationMs.formatTime()
            newDuration = newDurationMs.formatTime()
        }

        // Only progress and time fields change; title, playing flag and dialog flags keep their
        // current values.
        updateUiState {
            (it as AudioPlayerUiState).copy(
                currentPlayProgress = newProgress,
                currentBufferProgress = newSecondaryProgress,
                currentPlayTimeMs = newCurrentPositionMs,
                durationPlayTimeMs = newDurationMs,
                currentPlayTime = newCurrentPosition,
                durationPlayTime = newDuration,
            )
        }
    }

    /** "Read full story": opens the item's article (ReadFullStoryAction). */
    fun showArticleDetailPage() = ReadFullStoryAction(this).invoke()

    /** Without an item to open, the user is told it can't be played. */
    suspend fun openArticleDetailPage() {
        val message = application.getString(R.string.article_tts_play_page_cannot_play)
        ToastMessageBus.emitMessage(ToastMessage(message))
    }

    /**
     * Refreshes the whole page asynchronously in viewModelScope, so the state changes after this
     * returns.
     */
    fun syncUIState() {
        viewModelScope.launch {
            val audioData = playerManager.currentItem
            val isMp3Mode = playerManager.isMp3Mode
            // Suspends until the player reports ready; a null result leaves every time and
            // progress at zero or "00:00".
            val status = playerManager.awaitPlayerReady()
            // Derived from the index rather than hasPrevious()/hasNext(); on an empty queue
            // hasNext is true unless the index is -1.
            val hasPrevious = playerManager.currentIndex != 0
            val hasNext = playerManager.currentIndex != playerManager.getPlayQueue().size - 1

            val playbackState = playerManager.playbackStatus

            var newCurrentPositionMs = status?.currentPositionMs ?: 0L
            val newDurationMs = status?.durationMs ?: 0L
            var newCurrentPosition = status?.currentPosition ?: "00:00"
            var newDuration = status?.duration ?: "00:00"
            var newProgress = status?.progress?.toFloat() ?: 0F
            var newSecondaryProgress = status?.secondaryProgress?.toFloat() ?: 0F

            // Once the last item has finished, pin the progress to its end.
            if (playbackState is DoneState && newDurationMs > 0L && !hasNext) {
                newProgress = 100F
                newSecondaryProgress = 100F
                newCurrentPositionMs = newDurationMs
                newCurrentPosition = newDurationMs.formatTime()
                newDuration = newDurationMs.formatTime()
            }

            // Dialog flags and playSpeed are not replaced, so an open dialog survives a sync; the
            // playing flag is read at update time, after the await.
            updateUiState {
                (it as AudioPlayerUiState).copy(
                    articleTitle = audioData?.audioTitle,
                    articleImageUrl = audioData?.audioCoveUrl,
                    isAudioSourceVoice = isMp3Mode,
                    isVoicePlaying = playerManager.isPlayerPlaying,
                    isBufferedState = playbackState is BufferedState,
                    currentPlayProgress = newProgress,
                    currentBufferProgress = newSecondaryProgress,
                    currentPlayTime = newCurrentPosition,
                    durationPlayTime = newDuration,
                    currentPlayTimeMs = newCurrentPositionMs,
                    durationPlayTimeMs = newDurationMs,
                    hasPrevVoice = hasPrevious,
                    hasNextVoice = hasNext,
                )
            }
        }
    }

}
