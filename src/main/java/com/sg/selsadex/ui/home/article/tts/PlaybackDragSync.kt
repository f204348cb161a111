/*
 * Runs with the current drag state. When a drag is active it records whether playback was running,
 * and once dragging stops it resumes only in that case. allowPlaying is false exactly while
 * dragging.
 */
package com.sg.selsadex.ui.home.article.tts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager

// Pauses playback while dragging and resumes it afterwards if it was playing before.
private fun syncPlaybackWithDrag(
    ttsPlayerManager: AudioPlaybackManager?,
    isDragged: State<Boolean>,
    allowPlaying: MutableState<Boolean>,
    isPlayingBeforeDrag: MutableState<Boolean>
) {
    if (isDragged.value) {
        // A null manager counts as not playing.
        isPlayingBeforeDrag.value = ttsPlayerManager?.isPlayerPlaying == true
        if (isPlayingBeforeDrag.value) {
            ttsPlayerManager?.pause()
        }
    } else if (isPlayingBeforeDrag.value) {
        ttsPlayerManager?.playCurrent()
    }

    allowPlaying.value = isDragged.value.not()
}
