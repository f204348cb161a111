/*
 * Playback state for a failed TTS step. Equality and hash follow the exception's equals, which
 * Throwable leaves as identity unless a subclass overrides it.
 */
package playback.state

import com.app.audio_player.core.player.tts.TTSException

class ErrorState(e: TTSException) : PlaybackState("error") {
    /**
     * Exposed as Exception, so readers see the wider type.
     */
    val e: Exception = e

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorState) return false
        return e == other.e
    }

    override fun hashCode(): Int {
        return e.hashCode()
    }

    override fun toString(): String {
        return "Error(e=$e)"
    }
}
