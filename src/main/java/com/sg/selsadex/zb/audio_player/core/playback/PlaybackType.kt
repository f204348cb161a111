/*
 * The two playback kinds a request can carry.
 */
package com.sg.selsadex.zb.audio_player.core.playback

enum class PlaybackType {
    MP3,
    TTS,
}
