/*
 * Immutable snapshot of the player for the UI. The queue, type and playing flag stay private and
 * are exposed only through the derived flags.
 */
package playback.state

import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType
import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackProgress
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo

data class AudioPlaybackUiState(
    private val queue: List<AudioItemInfo>,
    val currentIndex: Int,
    val currentItem: AudioItemInfo?,
    private val playbackType: PlaybackType,
    val status: PlaybackState?,
    val progress: AudioPlaybackProgress,
    private val isPlaying: Boolean
) {

    /**
     * With a queue of 3, lastIndex is 2: index 1 gives true and index 2 gives false. An empty
     * queue always gives false.
     */
    val hasNext: Boolean
        get() = this.queue.isNotEmpty() && this.currentIndex < this.queue.lastIndex

    /**
     * False at index 0 or when the queue is empty.
     */
    val hasPrevious: Boolean
        get() = this.queue.isNotEmpty() && this.currentIndex > 0

    val isMp3: Boolean
        get() = this.playbackType == PlaybackType.MP3

    val isReadyStatus: Boolean
        get() = this.status is ReadyState

    fun isPlaying(): Boolean {
        return this.isPlaying
    }
}
