package app.audio

import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackProgress
import playback.state.PlaybackState

/**
 * Told by the active AudioPlayer of each state change (start, pause, done, error, close ...) and
 * of playback progress.
 */
interface PlayerListener {
    fun onStatusChanged(status: PlaybackState)

    fun onProgress(progress: AudioPlaybackProgress?)
}
