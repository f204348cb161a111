package com.sg.selsadex.ui.home.article.tts

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sg.selsadex.app.manager.TtsPlayerManager

// Pauses playback while dragging and resumes it afterwards if it was playing before.
private fun syncPlaybackWithDrag(
    ttsPlayerManager: TtsPlayerManager?,
    isDragged: State<Boolean>,
    allowPlaying: MutableState<Boolean>,
    isPlayingBeforeDrag: MutableState<Boolean>
) {
    if (isDragged.value) {
        // Captured when a drag begins; a null manager counts as not playing.
        isPlayingBeforeDrag.value = ttsPlayerManager?.isPlaying() == true
        if (isPlayingBeforeDrag.value) {
            ttsPlayerManager?.pause()
        }
    } else if (isPlayingBeforeDrag.value) {
        ttsPlayerManager?.play()
    }

    // Playing is allowed only while no drag is in progress.
    allowPlaying.value = isDragged.value.not()
}
