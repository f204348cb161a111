/*
 * Holds the integer identifiers of this module's array resources, looked up by name.
 */
package com.sg.selsadex.zb.audio_player;

public final class R$array {
    public static int article_tts_play_page_play_speed_array = 2130903042;
    public static int article_tts_play_page_play_timer_array = 2130903043;

    private R$array() {
    }
}
