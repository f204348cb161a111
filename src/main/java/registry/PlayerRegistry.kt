package registry

import android.content.Context
import app.audio.AudioPlayer
import app.audio.PlayerFactory
import com.app.audio_player.core.player.audio.Mp3PlayerFactory
import com.app.audio_player.core.player.tts.TTSPlayer
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType

/**
 * The audio players of PlaybackController, one per [PlaybackType], each made by its factory the
 * first time it is asked for and kept until [release].
 */
class PlayerRegistry(private val context: Context) {
    private val factories = HashMap<PlaybackType, PlayerFactory>()
    private val players = HashMap<PlaybackType, AudioPlayer>()
    private var onShowToast: ((String) -> Unit)? = null

    /** Registers the MP3 and text-to-speech factories. */
    fun initialize() {
        synchronized(this) {
            listOf(Mp3PlayerFactory(), TTSPlayer).forEach { factories[it.type] = it }
        }
    }

    fun getPlayer(type: PlaybackType): AudioPlayer = synchronized(this) {
        players.getOrPut(type) {
            val factory = factories[type] ?: error("no player registered for $type")
            factory.create(context).also { player -> onShowToast?.let(player::setListener) }
        }
    }

    /** The player of [type] if one has been made, without making it. */
    fun getPlayerOrNull(type: PlaybackType): AudioPlayer? = synchronized(this) { players[type] }

    /** Sets where the players' messages go, for the players made so far and later ones. */
    fun setOnShowToastListener(listener: (String) -> Unit) {
        synchronized(this) {
            onShowToast = listener
            players.values.forEach { it.setListener(listener) }
        }
    }

    /** Closes every player made so far; the next request makes a new one. */
    fun release() {
        val released = synchronized(this) { players.values.toList().also { players.clear() } }
        released.forEach { it.close() }
    }
}
