/*
 * Sets the player volume to zero in silent mode, otherwise to the music stream's volume as a
 * fraction of its maximum.
 */
package com.sg.selsadex.ui.common.widget.videoplayer

import android.content.Context
import android.media.AudioManager
import androidx.compose.runtime.MutableState

internal suspend fun syncVolume(
    state: VideoPlayerState,
    context: Context,
    videoPlayInSilent: MutableState<Boolean>,
) {
    val volume = if (videoPlayInSilent.value) {
        0f
    } else {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // For example, 6 of 15 steps gives 0.4.
        currentVolume.toFloat() / maxVolume
    }
    state.setVolume(volume)
}
