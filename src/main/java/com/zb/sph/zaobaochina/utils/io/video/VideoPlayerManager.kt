package com.zb.sph.zaobaochina.utils.io.video

import androidx.media3.common.Player

/**
 * The card video players alive at a time: a list refresh stops them all, and leaving the home
 * screen releases them.
 */
object VideoPlayerManager {
    private val players = LinkedHashSet<Player>()

    @Synchronized
    fun register(player: Player) {
        players.add(player)
    }

    @Synchronized
    fun unregister(player: Player) {
        players.remove(player)
    }

    /** Stops every registered player; they stay registered and can be prepared again. */
    @Synchronized
    fun stopAll() {
        players.forEach { it.stop() }
    }

    /** Releases every registered player and forgets them. */
    @Synchronized
    fun release() {
        players.forEach { it.release() }
        players.clear()
    }
}
