package com.sg.selsadex.zb.audio_player.data

/**
 * The play speeds of the TTS player, in the order of article_tts_play_page_play_speed_array
 * (fastest first), with the label shown for each.
 */
enum class TTSPlaySpeedValue(val speed: Float, val label: String) {
    X2_0(2.0f, "2.0X"),
    X1_5(1.5f, "1.5X"),
    X1_25(1.25f, "1.25X"),
    X1_0(1.0f, "1.0X"),
    X0_75(0.75f, "0.75X");

    companion object {
        /** The entry of the given speed; an unknown speed counts as normal (1.0). */
        fun of(speed: Float): TTSPlaySpeedValue = entries.firstOrNull { it.speed == speed } ?: X1_0
    }
}
