/*
 * Player display modes: getValue and toString both give the string value, e.g. MiniPlayer gives
 * "mini_player".
 */
package com.sg.selsadex.zb.audio_player.data

enum class AudioPlayerShowType(private val value: String) {
    MiniPlayer("mini_player"),
    FullscreenPlayer("fullscreen_player");

    fun getValue() = value

    override fun toString() = value
}
