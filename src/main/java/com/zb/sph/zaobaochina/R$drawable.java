/*
 * Holds named integer values as public static fields for lookup by name, most in base and _night
 * pairs. The class has no methods, and its private constructor keeps code from making instances.
 * The fields are static but not final, so they are read at run time rather than inlined. They
 * cannot be switch case labels, and an assignment changes them for every later reader. Values run
 * from 2131230860 to 2131231505. Some names also appear in R$mipmap with different values, so the
 * holder class must match the lookup.
 */
package com.zb.sph.zaobaochina;

public final class R$drawable {
    /**
     * This is the lowest value in the class, 2131230860.
     */
    public static int bg_bright_cove_video_player_progress_bar = 2131230860;
    /**
     * The category-selected pair is 2131230861 and 2131230862, base then _night.
     */
    public static int bg_category_selected = 2131230861;
    public static int bg_category_selected_night = 2131230862;
    /**
     * The two guide pop entries, 2131230863 and 2131230864, have no _night forms.
     */
    public static int bg_home_category_guide_middle_pop = 2131230863;
    public static int bg_home_category_guide_top_pop = 2131230864;
    public static int bg_home_mine_user_guide = 2131230865;
    public static int bg_home_news_category_menu = 2131230866;
    public static int bg_home_news_category_menu_night = 2131230867;
    public static int bg_home_user_guide = 2131230868;
    public static int bg_home_user_guide_night = 2131230869;
    /**
     * 2131230871 is skipped between this entry and the next.
     */
    public static int bg_news_card_finger_print = 2131230870;
    /**
     * R$mipmap also has a bg_rotator_light field, valued 2131689475, while this one is 2131230872.
     * Reading the field from the wrong holder class gives a different number.
     */
    public static int bg_rotator_light = 2131230872;
    /**
     * Likewise, R$mipmap.bg_rotator_night is 2131689478, not 2131230873.
     */
    public static int bg_rotator_night = 2131230873;
    /**
     * The values jump from 2131230873 to 2131231001, a gap of 128.
     */
    public static int ic_article_detail_ai_summary = 2131231001;
    public static int ic_article_detail_ai_summary_night = 2131231002;
    public static int ic_article_detail_arrow_down = 2131231003;
    public static int ic_article_detail_arrow_down_night = 2131231004;
    public static int ic_article_detail_arrow_up = 2131231005;
    public static int ic_article_detail_arrow_up_night = 2131231006;
    /**
     * These five article-detail entries, 2131231007 to 2131231011, have no _night forms.
     */
    public static int ic_article_detail_gallery_multi_image = 2131231007;
    public static int ic_article_detail_guide_arrow = 2131231008;
    public static int ic_article_detail_guide_back = 2131231009;
    public static int ic_article_detail_guide_hand = 2131231010;
    public static int ic_article_detail_guide_touch_pad = 2131231011;
    public static int ic_author_news_list_email = 2131231012;
    public static int ic_author_news_list_email_night = 2131231013;
    /**
     * This single entry at 2131231014 follows the author email pair.
     */
    public static int ic_back_home = 2131231014;
    public static int ic_banner_default_image = 2131231015;
    public static int ic_banner_default_image_night = 2131231016;
    /**
     * Three bookmark entries, 2131231017 to 2131231019, none with a _night form.
     */
    public static int ic_bookmark = 2131231017;
    public static int ic_bookmark_border = 2131231018;
    public static int ic_bookmark_none = 2131231019;
    /**
     * The value jumps from 2131231019 to 2131231026.
     */
    public static int ic_card_img_gallery = 2131231026;
    public static int ic_card_img_interactive = 2131231027;
    /**
     * Movable and non-movable category icons take 2131231028 to 2131231031 as two base-then-night
     * pairs.
     */
    public static int ic_category_can_move = 2131231028;
    public static int ic_category_can_move_night = 2131231029;
    public static int ic_category_can_not_move = 2131231030;
    public static int ic_category_can_not_move_night = 2131231031;
    /**
     * 2131231032 and 2131231033 are skipped before this pair.
     */
    public static int ic_close = 2131231034;
    public static int ic_close_night = 2131231035;
    /**
     * The two arrow entries, 2131231036 and 2131231037, have no _night forms, while the checkbox
     * and nav entries after them do.
     */
    public static int ic_common_arrow_down = 2131231036;
    public static int ic_common_arrow_right = 2131231037;
    public static int ic_common_checkbox_checked = 2131231038;
    public static int ic_common_checkbox_checked_night = 2131231039;
    public static int ic_common_nav_back = 2131231040;
    public static int ic_common_nav_back_night = 2131231041;
    public static int ic_common_nav_close_x = 2131231042;
    public static int ic_common_nav_close_x_night = 2131231043;
    public static int ic_common_nav_edit = 2131231044;
    public static int ic_common_nav_edit_night = 2131231045;
    /**
     * Confirm and the four data-load entries run from 2131231046 to 2131231050 without _night
     * forms.
     */
    public static int ic_confirm = 2131231046;
    public static int ic_data_load_content_error = 2131231047;
    public static int ic_data_load_network_error = 2131231048;
    public static int ic_data_load_server_error = 2131231049;
    public static int ic_data_search_no_result = 2131231050;
    public static int ic_default_author_avatar = 2131231051;
    public static int ic_default_author_avatar_night = 2131231052;
    /**
     * Dialog entries at 2131231053 to 2131231055 are single values.
     */
    public static int ic_dialog_all_news_categories_close = 2131231053;
    public static int ic_dialog_close = 2131231054;
    public static int ic_dialog_notification_onboarding = 2131231055;
    /**
     * This name and ic_faq_color_mode_settings at 2131231060 differ only by a trailing s and hold
     * different values. The right one must be chosen by exact name.
     */
    public static int ic_faq_color_mode_setting = 2131231058;
    public static int ic_faq_color_mode_setting_night = 2131231059;
    public static int ic_faq_color_mode_settings = 2131231060;
    public static int ic_faq_color_mode_settings_night = 2131231061;
    public static int ic_faq_font_setting_board = 2131231062;
    public static int ic_faq_font_setting_board_night = 2131231063;
    public static int ic_faq_font_setting_font = 2131231064;
    public static int ic_faq_font_setting_font_night = 2131231065;
    /**
     * The feedback group runs from 2131231066 to 2131231077; some entries have _night forms and
     * some, such as this one, do not.
     */
    public static int ic_feedback_delete_img = 2131231066;
    public static int ic_feedback_detail_choose_img = 2131231067;
    public static int ic_feedback_detail_choose_img_night = 2131231068;
    public static int ic_feedback_detail_forbidden_alert = 2131231069;
    public static int ic_feedback_detail_forbidden_alert_night = 2131231070;
    public static int ic_feedback_editor_input_clear = 2131231071;
    public static int ic_feedback_editor_input_clear_night = 2131231072;
    public static int ic_feedback_history_no_data = 2131231073;
    public static int ic_feedback_img_add = 2131231074;
    public static int ic_feedback_success = 2131231075;
    public static int ic_feedback_user_avatar = 2131231076;
    public static int ic_feedback_zb_manager_avatar = 2131231077;
    /**
     * 2131231078 is skipped before this entry.
     */
    public static int ic_font_size_adjust = 2131231079;
    /**
     * Home-index entries start at 2131231080; only the search bar has a _night form, at
     * 2131231083.
     */
    public static int ic_home_index_logo_title = 2131231080;
    public static int ic_home_index_news_menu_more = 2131231081;
    public static int ic_home_index_search_bar = 2131231082;
    public static int ic_home_index_search_bar_night = 2131231083;
    public static int ic_home_user_guide_arrow = 2131231084;
    public static int ic_home_user_guide_arrow_night = 2131231085;
    /**
     * The five order guide entries, 2131231086 to 2131231090, have no _night forms.
     */
    public static int ic_home_user_guide_order_else = 2131231086;
    public static int ic_home_user_guide_order_left_hand = 2131231087;
    public static int ic_home_user_guide_order_navi = 2131231088;
    public static int ic_home_user_guide_order_pop = 2131231089;
    public static int ic_home_user_guide_order_right_hand = 2131231090;
    /**
     * 2131231091 is skipped before this pair.
     */
    public static int ic_list_default_image = 2131231092;
    public static int ic_list_default_image_night = 2131231093;
    public static int ic_loading_logo = 2131231094;
    public static int ic_loading_logo_night = 2131231095;
    /**
     * The values jump from 2131231095 to 2131231099.
     */
    public static int ic_menu_default = 2131231099;
    public static int ic_menu_default_night = 2131231100;
    public static int ic_mine_aboutus_right = 2131231101;
    public static int ic_mine_aboutus_right_night = 2131231102;
    public static int ic_mine_arrow_right = 2131231103;
    /**
     * Settings entries run from 2131231104 to 2131231129. The bookmark entry at 2131231108 and the
     * history entry at 2131231115 have no _night form, so the base-plus-one rule breaks around
     * them.
     */
    public static int ic_mine_settings_about = 2131231104;
    public static int ic_mine_settings_about_night = 2131231105;
    public static int ic_mine_settings_ads = 2131231106;
    public static int ic_mine_settings_ads_night = 2131231107;
    public static int ic_mine_settings_bookmark = 2131231108;
    public static int ic_mine_settings_clear_cache = 2131231109;
    public static int ic_mine_settings_clear_cache_night = 2131231110;
    public static int ic_mine_settings_display = 2131231111;
    public static int ic_mine_settings_display_night = 2131231112;
    public static int ic_mine_settings_feedback = 2131231113;
    public static int ic_mine_settings_feedback_night = 2131231114;
    public static int ic_mine_settings_history = 2131231115;
    public static int ic_mine_settings_notification = 2131231116;
    public static int ic_mine_settings_notification_night = 2131231117;
    public static int ic_mine_settings_privacy_policy = 2131231118;
    public static int ic_mine_settings_privacy_policy_night = 2131231119;
    public static int ic_mine_settings_reading = 2131231120;
    public static int ic_mine_settings_reading_night = 2131231121;
    public static int ic_mine_settings_scan = 2131231122;
    public static int ic_mine_settings_scan_night = 2131231123;
    public static int ic_mine_settings_user_term = 2131231124;
    public static int ic_mine_settings_user_term_night = 2131231125;
    public static int ic_mine_settings_version_check = 2131231126;
    public static int ic_mine_settings_version_check_night = 2131231127;
    public static int ic_mine_settings_video_play_mgr = 2131231128;
    public static int ic_mine_settings_video_play_mgr_night = 2131231129;
    /**
     * The value jumps from 2131231129 to 2131231144, a gap of 15.
     */
    public static int ic_news_article_keywords = 2131231144;
    public static int ic_news_card_arrow_right = 2131231145;
    public static int ic_news_card_arrow_right_night = 2131231146;
    public static int ic_news_category_close = 2131231147;
    public static int ic_news_category_close_night = 2131231148;
    public static int ic_news_category_open = 2131231149;
    public static int ic_news_category_open_night = 2131231150;
    public static int ic_news_search_clear_history = 2131231151;
    public static int ic_news_search_clear_history_night = 2131231152;
    /**
     * The no-network pair is 2131231153 and 2131231154.
     */
    public static int ic_none_network = 2131231153;
    public static int ic_none_network_night = 2131231154;
    /**
     * The three ranking entries are consecutive: order n has value 2131231156 + n, so order_2 is
     * 2131231158. Each is still a separate field.
     */
    public static int ic_ranking_news_order_1 = 2131231157;
    public static int ic_ranking_news_order_2 = 2131231158;
    public static int ic_ranking_news_order_3 = 2131231159;
    /**
     * 2131231160 follows the ranking entries directly, with its _night form at 2131231161.
     */
    public static int ic_realtime_news_dot_line = 2131231160;
    public static int ic_realtime_news_dot_line_night = 2131231161;
    /**
     * Screenshot FAQ pairs take 2131231162 to 2131231167.
     */
    public static int ic_screen_shot_faq_download = 2131231162;
    public static int ic_screen_shot_faq_download_night = 2131231163;
    public static int ic_screen_shot_faq_feedback = 2131231164;
    public static int ic_screen_shot_faq_feedback_night = 2131231165;
    public static int ic_screen_shot_faq_share = 2131231166;
    public static int ic_screen_shot_faq_share_night = 2131231167;
    public static int ic_search_arrow_down = 2131231168;
    public static int ic_search_arrow_down_night = 2131231169;
    public static int ic_search_arrow_up = 2131231170;
    public static int ic_search_arrow_up_night = 2131231171;
    /**
     * 2131231172 is skipped before this pair.
     */
    public static int ic_search_clear_editor = 2131231173;
    public static int ic_search_clear_editor_night = 2131231174;
    public static int ic_search_item_search_bar = 2131231175;
    public static int ic_search_item_search_bar_night = 2131231176;
    public static int ic_search_search_bar = 2131231177;
    public static int ic_search_search_bar_night = 2131231178;
    /**
     * The _night partner of ic_share is 2131231181, two above 2131231179, because ic_share_article
     * is declared between them.
     */
    public static int ic_share = 2131231179;
    public static int ic_share_article = 2131231180;
    public static int ic_share_night = 2131231181;
    /**
     * This entry has only a _night form, 2131231182, with no base in this class.
     */
    public static int ic_share_video_night = 2131231182;
    /**
     * The share-with pairs run from 2131231183 to 2131231192 without gaps.
     */
    public static int ic_share_with_article_screenshot = 2131231183;
    public static int ic_share_with_article_screenshot_night = 2131231184;
    public static int ic_share_with_copy_url = 2131231185;
    public static int ic_share_with_copy_url_night = 2131231186;
    public static int ic_share_with_url_link = 2131231187;
    public static int ic_share_with_url_link_night = 2131231188;
    public static int ic_share_with_wechat_line = 2131231189;
    public static int ic_share_with_wechat_line_night = 2131231190;
    public static int ic_share_with_wechat_session = 2131231191;
    public static int ic_share_with_wechat_session_night = 2131231192;
    /**
     * Speech off and on are 2131231193 and 2131231194; splash entries follow from 2131231195 to
     * 2131231199.
     */
    public static int ic_speech_off = 2131231193;
    public static int ic_speech_on = 2131231194;
    public static int ic_splash_logo = 2131231195;
    public static int ic_splash_logo_night = 2131231196;
    public static int ic_splash_sph_copyright = 2131231197;
    public static int ic_splash_top = 2131231198;
    public static int ic_splash_top_large = 2131231199;
    /**
     * The values jump from 2131231199 to 2131231217; the video entries then run to 2131231230 with
     * no _night forms.
     */
    public static int ic_video_cc = 2131231217;
    public static int ic_video_double_speed = 2131231218;
    public static int ic_video_forward = 2131231219;
    public static int ic_video_fullscreen_pause = 2131231220;
    public static int ic_video_fullscreen_play = 2131231221;
    public static int ic_video_fullscreen_replay = 2131231222;
    public static int ic_video_play = 2131231223;
    public static int ic_video_play_loading = 2131231224;
    public static int ic_video_primitive = 2131231225;
    public static int ic_video_replay = 2131231226;
    public static int ic_video_screen = 2131231227;
    public static int ic_video_speed = 2131231228;
    public static int ic_video_voice_close = 2131231229;
    public static int ic_video_voice_open = 2131231230;
    /**
     * The value jumps from 2131231230 to 2131231246.
     */
    public static int ic_web_page_back_home = 2131231246;
    public static int ic_web_page_more = 2131231247;
    public static int ic_web_page_more_night = 2131231248;
    public static int ic_web_page_nav_back = 2131231249;
    public static int ic_web_page_nav_back_night = 2131231250;
    /**
     * The partner of this base is 2131231254, three above 2131231251, with the inactive pair
     * declared between them.
     */
    public static int ic_web_page_nav_backward = 2131231251;
    public static int ic_web_page_nav_backward_inactive = 2131231252;
    public static int ic_web_page_nav_backward_inactive_night = 2131231253;
    public static int ic_web_page_nav_backward_night = 2131231254;
    /**
     * The forward group repeats that layout: base 2131231255, inactive 2131231256 and 2131231257,
     * _night 2131231258.
     */
    public static int ic_web_page_nav_forward = 2131231255;
    public static int ic_web_page_nav_forward_inactive = 2131231256;
    public static int ic_web_page_nav_forward_inactive_night = 2131231257;
    public static int ic_web_page_nav_forward_night = 2131231258;
    public static int ic_web_page_reload = 2131231259;
    public static int ic_web_page_reload_night = 2131231260;
    /**
     * The value jumps from 2131231260 to 2131231272.
     */
    public static int indicator_progress_loading = 2131231272;
    /**
     * The value jumps from 2131231272 to 2131231498, a gap of 226.
     */
    public static int shape_dialog_bottom = 2131231498;
    public static int shape_dialog_bottom_night = 2131231499;
    /**
     * This entry has no _night form, unlike the bottom and middle entries around it.
     */
    public static int shape_dialog_loading = 2131231500;
    public static int shape_dialog_middle = 2131231501;
    public static int shape_dialog_middle_night = 2131231502;
    public static int shape_home_navi_guide_body_bg = 2131231503;
    public static int shape_page_news_category_btn_edit = 2131231504;
    /**
     * This is the highest value in the class, 2131231505.
     */
    public static int shape_page_news_category_btn_edit_night = 2131231505;

    private R$drawable() {
    }
}
