/*
 * Holds the integer identifiers of this module's drawable resources, which code uses to refer to
 * each image by name. The names fall into groups by prefix: ic_mini_player, ic_tts_notification,
 * ic_voice, plus a few standalone icons. Many come in variants that share a base name with a
 * suffix such as _night, _dark, _disabled or _gray. Code choosing between variants must pick the
 * suffixed field, because each variant has its own separate id.
 */
package com.sg.selsadex.zb.audio_player;

public final class R$drawable {
    public static int bg_notification_progress_bar = 2131230871;
    public static int ic_close = 2131231034;
    public static int ic_close_night = 2131231035;
    /**
     * In the mini-player group, close, pause and play have a _dark variant, while next has a
     * _disabled one.
     */
    public static int ic_mini_player_btn_close = 2131231130;
    public static int ic_mini_player_btn_close_dark = 2131231131;
    public static int ic_mini_player_btn_next = 2131231132;
    public static int ic_mini_player_btn_next_disabled = 2131231133;
    public static int ic_mini_player_btn_pause = 2131231134;
    public static int ic_mini_player_btn_pause_dark = 2131231135;
    public static int ic_mini_player_btn_play = 2131231136;
    public static int ic_mini_player_btn_play_dark = 2131231137;
    public static int ic_mini_player_buffered_loading = 2131231138;
    /**
     * The notification buttons come in four forms, plain, _night, _disabled and _disabled_night,
     * for both next and previous.
     */
    public static int ic_tts_notification_btn_next = 2131231200;
    public static int ic_tts_notification_btn_next_disabled = 2131231201;
    public static int ic_tts_notification_btn_next_disabled_night = 2131231202;
    public static int ic_tts_notification_btn_next_night = 2131231203;
    public static int ic_tts_notification_btn_pause = 2131231204;
    public static int ic_tts_notification_btn_pause_night = 2131231205;
    public static int ic_tts_notification_btn_play = 2131231206;
    public static int ic_tts_notification_btn_play_night = 2131231207;
    public static int ic_tts_notification_btn_previous = 2131231208;
    public static int ic_tts_notification_btn_previous_disabled = 2131231209;
    public static int ic_tts_notification_btn_previous_disabled_night = 2131231210;
    public static int ic_tts_notification_btn_previous_night = 2131231211;
    public static int ic_tts_original_article = 2131231212;
    public static int ic_tts_play_speed = 2131231213;
    public static int ic_tts_play_timer = 2131231214;
    public static int ic_tts_player_default_image_rounded = 2131231215;
    public static int ic_tts_voice_list = 2131231216;
    /**
     * In the voice group, next and previous have both _gray and _night variants, while pause and
     * play have only _night.
     */
    public static int ic_voice_buffered_loading = 2131231231;
    public static int ic_voice_next = 2131231232;
    public static int ic_voice_next_gray = 2131231233;
    public static int ic_voice_next_night = 2131231234;
    public static int ic_voice_pause = 2131231235;
    public static int ic_voice_pause_night = 2131231236;
    public static int ic_voice_play = 2131231237;
    public static int ic_voice_play_night = 2131231238;
    public static int ic_voice_previous = 2131231239;
    public static int ic_voice_previous_gray = 2131231240;
    public static int ic_voice_previous_night = 2131231241;
    public static int ic_voice_put_away = 2131231242;
    public static int ic_voice_share = 2131231243;

    private R$drawable() {
    }
}
