package playback

/**
 * Where the read-aloud speed is stored (the app's settings); MiniPlayerState reads and writes it
 * through this.
 */
interface PlaybackSpeedSource {
    /** The stored speed, or null when none has been saved. */
    fun getSpeechRate(): Float?

    fun setSpeechRate(rate: Float)
}
