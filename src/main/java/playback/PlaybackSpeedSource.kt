package playback

/**
 * Where the TTS playback speed is kept between sessions (the mini player reads and writes it
 * through this); null when no speed has been saved yet.
 */
interface PlaybackSpeedSource {
    fun getSpeechRate(): Float?
    fun setSpeechRate(rate: Float)
}
