package app.audio

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo

/**
 * One playback engine of the audio player (the MP3 player, the system text-to-speech player).
 * PlaybackController drives the active one; state changes and progress go to the PlayerListener.
 * Controls that an engine can't honour (volume and position for text-to-speech) do nothing there.
 */
interface AudioPlayer {
    fun setStateListener(listener: PlayerListener?)

    /** Receives the messages the player wants shown to the user. */
    fun setListener(listener: (String) -> Unit)

    fun load(audioItem: AudioItemInfo)

    /** Starts or resumes playback of the loaded item. */
    fun play2() {}

    fun pause()

    /** Stops playback; by default the same as pausing. */
    fun stop() = pause()

    /** Ends playback of the item and reports CloseState. */
    fun close()

    fun isPlaying(): Boolean

    fun seekTo(progress: Int)

    /** Moves to a position given as a percentage of the item's length. */
    fun seekToFraction(progress: Float) {}

    fun setSpeed(speed: Float)

    fun setVolume(volume: Float) {}
}
