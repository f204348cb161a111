/*
 * Keeps at most one AudioPlayer per PlaybackType and creates each one lazily from the factory
 * registered for its type. Every method locks the same instance, and releaseAll closes all players
 * and forgets them.
 */
package player2

import android.content.Context
import app.audio.AudioPlayer
import app.audio.PlayerFactory
import app.callback.ActionDispatcher
import com.app.audio_player.core.player.audio.Mp3PlayerFactory
import com.app.audio_player.core.player.tts.TTSPlayer
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType

class PlaybackManager(private val context: Context) {

    private val factories: List<PlayerFactory> = listOf(TTSPlayer, Mp3PlayerFactory())

    /**
     * If two factories report the same type, associateBy keeps the later one.
     */
    private val factoryMap: Map<PlaybackType, PlayerFactory> = factories.associateBy { it.type }

    private val players = mutableMapOf<PlaybackType, AudioPlayer>()

    @Synchronized
    fun getPlayer(type: PlaybackType): AudioPlayer? = players[type]

    @Synchronized
    fun getOrCreatePlayer(type: PlaybackType): AudioPlayer {
        return players.getOrPut(type) {
            // An unregistered type throws IllegalStateException, and nothing is cached.
            val factory = factoryMap[type] ?: error("No player registered for $type")
            factory.create(context.applicationContext)
        }
    }

    @Synchronized
    fun initTtsPlayer() {
        val player = TTSPlayer.create(context)
        val previous = players.put(PlaybackType.TTS, player)
        // The displaced TTS player is closed unless it is the object just stored.
        if (previous !== player) previous?.close()
    }

    @Synchronized
    fun forEachPlayer(action: ActionDispatcher) {
        // Iterating a copy lets the action call back into this manager and change players without
        // disturbing the loop.
        players.values.toList().forEach { player ->
            action(player)
        }
    }

    @Synchronized
    fun releaseAll() {
        players.values.toList().forEach { it.close() }
        players.clear()
    }
}
