/*
 * Holds the integer identifiers of this module's string resources, which code uses to fetch
 * localized text by name.
 */
package com.sg.selsadex.zb.audio_player;

public final class R$string {
    /**
     * The app_ prefix groups the loading text and the channel name and description.
     */
    public static int app_loading_in_processing = 2131886155;
    public static int app_tts_channel_description = 2131886174;
    public static int app_tts_channel_name = 2131886175;
    /**
     * The article_tts_play_page entries are the button labels, messages and titles that share that
     * prefix.
     */
    public static int article_tts_play_page_btn_close_dialog = 2131886235;
    public static int article_tts_play_page_btn_play_list = 2131886236;
    public static int article_tts_play_page_btn_play_speed = 2131886237;
    public static int article_tts_play_page_btn_play_timer = 2131886238;
    public static int article_tts_play_page_btn_show_original_article = 2131886239;
    public static int article_tts_play_page_btn_show_primary_setting = 2131886240;
    public static int article_tts_play_page_cannot_play = 2131886241;
    public static int article_tts_play_page_current_play_content = 2131886242;
    public static int article_tts_play_page_current_play_speed = 2131886243;
    public static int article_tts_play_page_none_next_voice = 2131886244;
    public static int article_tts_play_page_none_previous_voice = 2131886245;
    public static int article_tts_play_page_not_support_language = 2131886246;
    /**
     * These timer entries sit next to the timer array id in the array resources. Each entry has
     * its own id.
     */
    public static int article_tts_play_page_play_timer_array_0min = 2131886247;
    public static int article_tts_play_page_play_timer_array_10min = 2131886248;
    public static int article_tts_play_page_play_timer_array_20min = 2131886249;
    public static int article_tts_play_page_play_timer_array_30min = 2131886250;
    public static int article_tts_play_page_play_timer_array_60min = 2131886251;
    public static int article_tts_play_page_play_timer_title = 2131886252;
    public static int article_tts_play_page_tip_alert_title = 2131886253;
    /**
     * This is the one entry named as a share template.
     */
    public static int share_type_choose_dialog_share_content_template = 2131886938;
    /**
     * The tts_ prefix groups the notification title, the cancel and close labels, and the play
     * error text.
     */
    public static int tts_notification_title = 2131886960;
    public static int tts_notify_cancel = 2131886961;
    public static int tts_notify_close = 2131886962;
    public static int tts_play_error = 2131886963;

    private R$string() {
    }
}
