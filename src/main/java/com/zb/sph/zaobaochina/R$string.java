/*
 * Holds named integer values as public static fields, from 2131886122 to 2131887003, read by class
 * name. The class has no methods, and the private constructor keeps code from making instances.
 * The fields are static but not final, so they are not constant expressions. They cannot be switch
 * case labels or annotation element values, and an assignment anywhere changes what every later
 * reader sees. Values rise in the order the fields are declared, with many gaps between
 * neighbours. Names are not in strict alphabetical order everywhere, so the sequence of values
 * cannot be rebuilt from names alone.
 */
package com.zb.sph.zaobaochina;

public final class R$string {
    /**
     * This is the lowest value in the class, 2131886122.
     */
    public static int about_us_page_copyright_intro = 2131886122;
    public static int about_us_page_give_me_mark = 2131886123;
    public static int about_us_page_title = 2131886124;
    /**
     * 2131886125 and 2131886126 are skipped before this entry.
     */
    public static int ad_view_show_detail_btn_text = 2131886127;
    /**
     * The value jumps from 2131886127 to 2131886131; the album picker entries then run to
     * 2131886138.
     */
    public static int app_album_picker_dialog_btn_cancel = 2131886131;
    public static int app_album_picker_dialog_camera_permission_required = 2131886132;
    public static int app_album_picker_dialog_error_to_get_image = 2131886133;
    public static int app_album_picker_dialog_permission_dont_ask = 2131886134;
    public static int app_album_picker_dialog_pick_from_album = 2131886135;
    public static int app_album_picker_dialog_pick_from_camera = 2131886136;
    public static int app_album_picker_dialog_take_picture_failed = 2131886137;
    public static int app_album_picker_dialog_write_permission_required = 2131886138;
    /**
     * The three collect entries take 2131886139 to 2131886141.
     */
    public static int app_article_collect_cancel = 2131886139;
    public static int app_article_collect_cancel_success = 2131886140;
    public static int app_article_collect_success = 2131886141;
    /**
     * The four time-text entries run from 2131886142 to 2131886145, the with_year pattern one
     * below the without_year pattern.
     */
    public static int app_article_time_text_just_now = 2131886142;
    public static int app_article_time_text_minutes_ago = 2131886143;
    public static int app_article_time_text_pattern_with_year = 2131886144;
    public static int app_article_time_text_pattern_without_year = 2131886145;
    /**
     * Entries from here to 2131886173 run with no gaps.
     */
    public static int app_can_open_other_application = 2131886146;
    public static int app_cannot_open_other_application = 2131886147;
    public static int app_data_migration_loading = 2131886148;
    public static int app_exit_tip = 2131886149;
    public static int app_initialize_failed_left_button_text = 2131886150;
    public static int app_initialize_failed_message_content = 2131886151;
    public static int app_initialize_failed_right_button_text = 2131886152;
    public static int app_initialize_failed_title = 2131886153;
    public static int app_loading = 2131886154;
    public static int app_loading_in_processing = 2131886155;
    public static int app_name = 2131886156;
    public static int app_network_cannot_connect_server = 2131886157;
    public static int app_network_none_connections = 2131886158;
    public static int app_no_enable_news_columns = 2131886159;
    public static int app_no_support_webview = 2131886160;
    public static int app_open_other_application_cancel = 2131886161;
    public static int app_open_other_application_ok = 2131886162;
    public static int app_play_video_error_with_args = 2131886163;
    public static int app_play_video_error_without_network = 2131886164;
    /**
     * The seven refresh-layout entries are consecutive, 2131886165 to 2131886171.
     */
    public static int app_smart_refresh_layout_load_success = 2131886165;
    public static int app_smart_refresh_layout_loading = 2131886166;
    public static int app_smart_refresh_layout_pull_to_load = 2131886167;
    public static int app_smart_refresh_layout_pull_to_refresh = 2131886168;
    public static int app_smart_refresh_layout_refresh_success = 2131886169;
    public static int app_smart_refresh_layout_release_to_load = 2131886170;
    public static int app_smart_refresh_layout_release_to_refresh = 2131886171;
    public static int app_something_new = 2131886172;
    public static int app_submitting = 2131886173;
    /**
     * The value jumps from 2131886173 to 2131886186, a gap of 13.
     */
    public static int app_user_vote_poll_success = 2131886186;
    /**
     * The value jumps from 2131886186 to 2131886190 and then again to 2131886195.
     */
    public static int app_user_vote_poll_title = 2131886190;
    /**
     * The version entries run from 2131886195 to 2131886217 without gaps.
     */
    public static int app_version_apk_download_url_error = 2131886195;
    public static int app_version_apk_file_not_exists = 2131886196;
    public static int app_version_check_in_process = 2131886197;
    public static int app_version_check_processing = 2131886198;
    /**
     * The two download buttons are 2131886199 and 2131886200.
     */
    public static int app_version_download_btn_cancel_download = 2131886199;
    public static int app_version_download_btn_upgrade_now = 2131886200;
    public static int app_version_download_content_current_version = 2131886201;
    public static int app_version_download_content_default_description = 2131886202;
    public static int app_version_download_content_default_title = 2131886203;
    public static int app_version_download_content_latest_version = 2131886204;
    public static int app_version_download_content_version_title = 2131886205;
    public static int app_version_download_in_background_process = 2131886206;
    /**
     * Notification entries take 2131886207 to 2131886210: retry description, title, done title,
     * then error title.
     */
    public static int app_version_download_notification_description_retry = 2131886207;
    public static int app_version_download_notification_title = 2131886208;
    public static int app_version_download_notification_title_done = 2131886209;
    public static int app_version_download_notification_title_error = 2131886210;
    public static int app_version_file_download_error = 2131886211;
    public static int app_version_file_downloading = 2131886212;
    public static int app_version_file_install_now = 2131886213;
    public static int app_version_file_prepare = 2131886214;
    public static int app_version_no_new_version = 2131886215;
    public static int app_version_no_permission_install = 2131886216;
    public static int app_version_upgrade_info_cannot_use = 2131886217;
    /**
     * 2131886218 is skipped before the article detail entries.
     */
    public static int article_details_page_ai_summary_collapse = 2131886219;
    public static int article_details_page_ai_summary_disclaimer = 2131886220;
    public static int article_details_page_ai_summary_expand = 2131886221;
    public static int article_details_page_ai_summary_title = 2131886222;
    /**
     * Publish time and update time are 2131886223 and 2131886224.
     */
    public static int article_details_page_article_publish_time = 2131886223;
    public static int article_details_page_article_update_time = 2131886224;
    /**
     * Next article is 2131886225, one below previous article at 2131886226.
     */
    public static int article_details_page_btn_next_article = 2131886225;
    public static int article_details_page_btn_previous_article = 2131886226;
    public static int article_details_page_btn_try_again = 2131886227;
    public static int article_details_page_error_detail = 2131886228;
    public static int article_details_page_guide_back = 2131886229;
    public static int article_details_page_guide_btn_i_know = 2131886230;
    public static int article_details_page_guide_title = 2131886231;
    public static int article_details_page_relative_recommend_title = 2131886232;
    /**
     * The two gallery entries are 2131886233 and 2131886234.
     */
    public static int article_gallery_page_none_images = 2131886233;
    public static int article_gallery_page_preview_title = 2131886234;
    /**
     * The value jumps from 2131886234 to 2131886254, a gap of 20.
     */
    public static int bookmark_page_btn_back_home = 2131886254;
    public static int bookmark_page_btn_cancel = 2131886255;
    public static int bookmark_page_btn_delete = 2131886256;
    public static int bookmark_page_btn_delete_with_count = 2131886257;
    public static int bookmark_page_btn_edit = 2131886258;
    public static int bookmark_page_btn_select_all = 2131886259;
    public static int bookmark_page_collection_title = 2131886260;
    /**
     * The date format with year is 2131886261, and without year is 2131886262.
     */
    public static int bookmark_page_date_format_with_year = 2131886261;
    public static int bookmark_page_date_format_without_year = 2131886262;
    /**
     * Today and tomorrow follow at 2131886263 and 2131886264.
     */
    public static int bookmark_page_date_today = 2131886263;
    public static int bookmark_page_date_tomorrow = 2131886264;
    public static int bookmark_page_none_collection_records = 2131886265;
    public static int bookmark_page_none_read_history_records = 2131886266;
    public static int bookmark_page_none_will_delete = 2131886267;
    public static int bookmark_page_read_history_title = 2131886268;
    public static int bookmark_page_tips_delete_success = 2131886269;
    /**
     * The value jumps from 2131886269 to 2131886281; the video dialog entries then run to
     * 2131886285.
     */
    public static int bright_cove_page_video_dialog_btn_cancel = 2131886281;
    public static int bright_cove_page_video_dialog_captions_btn_close = 2131886282;
    public static int bright_cove_page_video_dialog_title_captions = 2131886283;
    public static int bright_cove_page_video_dialog_title_play_speed = 2131886284;
    public static int bright_cove_page_video_time_placeholder = 2131886285;
    /**
     * The value jumps from 2131886285 to 2131886342, a gap of 57.
     */
    public static int clear_cache_page_btn_submit = 2131886342;
    public static int clear_cache_page_summary = 2131886343;
    public static int clear_cache_page_summary_2nd = 2131886344;
    public static int clear_cache_page_title = 2131886345;
    /**
     * The next two entries, 2131886359 and 2131886360, follow a gap after 2131886345.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886359;
    public static int com_google_firebase_crashlytics_version_control_info = 2131886360;
    /**
     * The seven font-size entries, 2131886361 to 2131886367, rise in name order, not size order.
     * For example, small is 2131886364 and x_small is 2131886367, so comparing values does not
     * compare sizes.
     */
    public static int common_article_font_size_extra_large = 2131886361;
    public static int common_article_font_size_large = 2131886362;
    public static int common_article_font_size_medium = 2131886363;
    public static int common_article_font_size_small = 2131886364;
    public static int common_article_font_size_standard = 2131886365;
    public static int common_article_font_size_x_large = 2131886366;
    public static int common_article_font_size_x_small = 2131886367;
    /**
     * This entry at 2131886368 is followed by a jump to 2131886395.
     */
    public static int common_choose_your_browser = 2131886368;
    public static int default_web_client_id = 2131886395;
    /**
     * The value jumps from 2131886395 to 2131886412.
     */
    public static int dialog_confirm_delete_multi_collection_content = 2131886412;
    public static int dialog_confirm_delete_multi_history_content = 2131886413;
    public static int dialog_font_size_settings_btn_close = 2131886414;
    /**
     * The notification onboarding entries take 2131886415 to 2131886418: refuse, turn-on,
     * description, then title.
     */
    public static int dialog_notification_onboarding_btn_refuse = 2131886415;
    public static int dialog_notification_onboarding_btn_turn_on = 2131886416;
    public static int dialog_notification_onboarding_description = 2131886417;
    public static int dialog_notification_onboarding_title = 2131886418;
    /**
     * The three privacy entries are 2131886419 to 2131886421.
     */
    public static int dialog_privacy_policy_btn_granted = 2131886419;
    public static int dialog_privacy_policy_btn_refuse = 2131886420;
    public static int dialog_privacy_policy_title = 2131886421;
    /**
     * Agree is 2131886422 and refuse is 2131886428, six apart, because the disable entries sit
     * between them. Related names are not adjacent values.
     */
    public static int dialog_push_notification_agree = 2131886422;
    public static int dialog_push_notification_desc = 2131886423;
    public static int dialog_push_notification_disable_agree = 2131886424;
    public static int dialog_push_notification_disable_desc = 2131886425;
    public static int dialog_push_notification_disable_refuse = 2131886426;
    public static int dialog_push_notification_disable_title = 2131886427;
    public static int dialog_push_notification_refuse = 2131886428;
    public static int dialog_push_notification_title = 2131886429;
    /**
     * The three tip-alert defaults are 2131886430 to 2131886432.
     */
    public static int dialog_tip_alert_default_primary_button_text = 2131886430;
    public static int dialog_tip_alert_default_secondary_button_text = 2131886431;
    public static int dialog_tip_alert_default_title = 2131886432;
    /**
     * This entry at 2131886433 is followed by a jump to 2131886513, a gap of 80.
     */
    public static int display_settings_page_title = 2131886433;
    /**
     * The four FAQ entries take 2131886513 to 2131886516.
     */
    public static int faq_feedback_page_other_questions = 2131886513;
    public static int faq_feedback_page_question_description = 2131886514;
    public static int faq_feedback_page_question_title = 2131886515;
    public static int faq_feedback_page_title = 2131886516;
    /**
     * 2131886517 is skipped before the feedback detail entries.
     */
    public static int feedback_detail_page_chat_role_zb_manager = 2131886518;
    public static int feedback_detail_page_forbidden_image = 2131886519;
    public static int feedback_detail_page_forbidden_message = 2131886520;
    public static int feedback_detail_page_input_keyword = 2131886521;
    public static int feedback_detail_page_input_not_exists_file = 2131886522;
    public static int feedback_detail_page_normal_image = 2131886523;
    public static int feedback_detail_page_title = 2131886524;
    /**
     * The feedback history entries take 2131886525 to 2131886529.
     */
    public static int feedback_history_page_answer_useful = 2131886525;
    public static int feedback_history_page_img_feedback_reply = 2131886526;
    public static int feedback_history_page_new_feedback = 2131886527;
    public static int feedback_history_page_no_data_message = 2131886528;
    public static int feedback_history_page_title = 2131886529;
    /**
     * The feedback page entries run from 2131886530 to 2131886546 without gaps.
     */
    public static int feedback_page_btn_submit = 2131886530;
    public static int feedback_page_compressor_file_error = 2131886531;
    public static int feedback_page_contact_editor_hint = 2131886532;
    public static int feedback_page_contact_email_error = 2131886533;
    public static int feedback_page_contact_title = 2131886534;
    public static int feedback_page_image_upload_title_without_counter = 2131886535;
    public static int feedback_page_permission_required = 2131886536;
    public static int feedback_page_question_description_hint_text = 2131886537;
    public static int feedback_page_question_description_text_length_require = 2131886538;
    public static int feedback_page_question_type_title = 2131886539;
    /**
     * question_type_title2 at 2131886540 directly follows question_type_title at 2131886539.
     */
    public static int feedback_page_question_type_title2 = 2131886540;
    public static int feedback_page_submit_explain = 2131886541;
    /**
     * The failed explain entry is 2131886542, and its large-images variant is 2131886543.
     */
    public static int feedback_page_submit_explain_failed = 2131886542;
    public static int feedback_page_submit_explain_failed_large_images = 2131886543;
    public static int feedback_page_submit_success_description = 2131886544;
    public static int feedback_page_submit_success_title = 2131886545;
    public static int feedback_page_title = 2131886546;
    /**
     * The value jumps from 2131886546 to 2131886550; the next six entries run to 2131886555 with
     * no gaps.
     */
    public static int gcm_defaultSenderId = 2131886550;
    public static int google_api_key = 2131886551;
    public static int google_app_id = 2131886552;
    public static int google_crash_reporting_api_key = 2131886553;
    public static int google_project_id = 2131886554;
    public static int google_storage_bucket = 2131886555;
    /**
     * Guide page buttons are 2131886556 and 2131886557.
     */
    public static int guide_page_btn_enter_home = 2131886556;
    public static int guide_page_btn_skip = 2131886557;
    /**
     * The intro entries take 2131886558 to 2131886566. guide_page_intro_title_1 has the highest of
     * them, 2131886566, after title3_subtitle2 at 2131886565.
     */
    public static int guide_page_intro_title1_subtitle1_subtitle1 = 2131886558;
    public static int guide_page_intro_title1_subtitle2 = 2131886559;
    public static int guide_page_intro_title2 = 2131886560;
    public static int guide_page_intro_title2_subtitle1 = 2131886561;
    public static int guide_page_intro_title2_subtitle2 = 2131886562;
    public static int guide_page_intro_title3 = 2131886563;
    public static int guide_page_intro_title3_subtitle1 = 2131886564;
    public static int guide_page_intro_title3_subtitle2 = 2131886565;
    public static int guide_page_intro_title_1 = 2131886566;
    /**
     * 2131886567 is skipped before this entry.
     */
    public static int history_search_page_none_result = 2131886568;
    /**
     * The mine page entries run from 2131886569 to 2131886594 without gaps.
     */
    public static int home_mine_page_about_us = 2131886569;
    public static int home_mine_page_advert_cooperation = 2131886570;
    public static int home_mine_page_app_version_check = 2131886571;
    public static int home_mine_page_bookmark = 2131886572;
    public static int home_mine_page_clear_cache = 2131886573;
    public static int home_mine_page_clear_cache_in_task = 2131886574;
    public static int home_mine_page_clear_cache_not_required = 2131886575;
    public static int home_mine_page_clear_cache_successful = 2131886576;
    public static int home_mine_page_faq_explain = 2131886577;
    public static int home_mine_page_privacy_policy = 2131886578;
    public static int home_mine_page_push_notification_settings = 2131886579;
    /**
     * Close and open are 2131886580 and 2131886581, right after the settings entry at 2131886579.
     */
    public static int home_mine_page_push_notification_settings_close = 2131886580;
    public static int home_mine_page_push_notification_settings_open = 2131886581;
    /**
     * The three scan entries take 2131886582 to 2131886584.
     */
    public static int home_mine_page_qr_scan = 2131886582;
    public static int home_mine_page_qr_scan_tips = 2131886583;
    public static int home_mine_page_qr_scan_unrecognized = 2131886584;
    public static int home_mine_page_read_history = 2131886585;
    public static int home_mine_page_system_settings = 2131886586;
    public static int home_mine_page_typography_scale = 2131886587;
    public static int home_mine_page_ui_mode_settings = 2131886588;
    /**
     * The three UI mode options take 2131886589 to 2131886591: dark, follow system, then light.
     */
    public static int home_mine_page_ui_mode_settings_dark_skin = 2131886589;
    public static int home_mine_page_ui_mode_settings_follow_system = 2131886590;
    public static int home_mine_page_ui_mode_settings_light_skin = 2131886591;
    public static int home_mine_page_usage_policy = 2131886592;
    public static int home_mine_page_video_play_manager = 2131886593;
    /**
     * This is declared after home_mine_page_video_play_manager and holds the next value,
     * 2131886594, though it breaks the name order of this group.
     */
    public static int home_mine_page_cyletor_service = 2131886594;
    /**
     * The home guide entries run from 2131886595 to 2131886608.
     */
    public static int home_page_guide_btn_i_know = 2131886595;
    public static int home_page_guide_btn_i_know_real = 2131886596;
    public static int home_page_guide_btn_next_step = 2131886597;
    public static int home_page_guide_favorite_share_guide_intro = 2131886598;
    public static int home_page_guide_hot_news_guide_intro = 2131886599;
    public static int home_page_guide_mine_intro = 2131886600;
    public static int home_page_guide_mine_intro_description = 2131886601;
    public static int home_page_guide_mine_intro_title = 2131886602;
    public static int home_page_guide_news_column_drag_intro_description = 2131886603;
    public static int home_page_guide_news_column_edit_intro_description = 2131886604;
    public static int home_page_guide_news_column_intro_description = 2131886605;
    public static int home_page_guide_news_column_order_done_intro_description = 2131886606;
    public static int home_page_guide_topic_news_guide_intro = 2131886607;
    public static int home_page_guide_video_news_guide_intro = 2131886608;
    /**
     * This entry at 2131886609 comes right before the tab entries.
     */
    public static int home_page_section_name_all = 2131886609;
    /**
     * The five tab entries take 2131886610 to 2131886614.
     */
    public static int home_page_tab_home = 2131886610;
    public static int home_page_tab_mine = 2131886611;
    public static int home_page_tab_rank = 2131886612;
    public static int home_page_tab_topic = 2131886613;
    public static int home_page_tab_video = 2131886614;
    /**
     * The one-day and one-week ranking tabs are 2131886615 and 2131886616.
     */
    public static int home_ranking_page_tab_one_day = 2131886615;
    public static int home_ranking_page_tab_one_week = 2131886616;
    /**
     * The value jumps from 2131886616 to 2131886844, a gap of 228, the widest between neighbours
     * in this class.
     */
    public static int news_card_view_advert_tag = 2131886844;
    public static int news_card_view_all_authors = 2131886845;
    public static int news_card_view_contact_author = 2131886846;
    public static int news_card_view_show_more = 2131886847;
    public static int news_card_view_show_more_content = 2131886848;
    /**
     * Category page entries take 2131886849 to 2131886853.
     */
    public static int news_category_page_all_news_column_title = 2131886849;
    public static int news_category_page_btn_done = 2131886850;
    public static int news_category_page_btn_edit = 2131886851;
    public static int news_category_page_data_fetch_error = 2131886852;
    public static int news_category_page_drag_tip_title = 2131886853;
    /**
     * Search page entries run from 2131886854 to 2131886866 without gaps.
     */
    public static int news_search_page_btn_cancel_search = 2131886854;
    public static int news_search_page_btn_search = 2131886855;
    /**
     * Show little is 2131886856, one below show more at 2131886857.
     */
    public static int news_search_page_btn_show_little = 2131886856;
    public static int news_search_page_btn_show_more = 2131886857;
    public static int news_search_page_editor_hint = 2131886858;
    public static int news_search_page_history_search_title = 2131886859;
    public static int news_search_page_hot_recommend_title = 2131886860;
    public static int news_search_page_hot_search_title = 2131886861;
    public static int news_search_page_know_more_detail = 2131886862;
    public static int news_search_page_none_search_result = 2131886863;
    public static int news_search_page_search_latest_result = 2131886864;
    public static int news_search_page_search_relative_result = 2131886865;
    public static int news_search_page_search_result = 2131886866;
    /**
     * The value jumps from 2131886866 to 2131886868, then from 2131886868 to 2131886894.
     */
    public static int none_network_title = 2131886868;
    public static int project_id = 2131886894;
    /**
     * The read-settings entries take 2131886897 to 2131886899.
     */
    public static int read_settings_page_preview_content = 2131886897;
    public static int read_settings_page_sub_title = 2131886898;
    public static int read_settings_page_title = 2131886899;
    /**
     * The value jumps from 2131886899 to 2131886910; the screenshot entries then run to
     * 2131886917.
     */
    public static int screen_shot_faq_page_btn_cancel = 2131886910;
    public static int screen_shot_faq_page_btn_feedback = 2131886911;
    public static int screen_shot_faq_page_btn_save_pic = 2131886912;
    public static int screen_shot_faq_page_btn_share = 2131886913;
    public static int screen_shot_faq_page_image_cannot_save = 2131886914;
    public static int screen_shot_faq_page_image_cannot_save_no_permissions = 2131886915;
    public static int screen_shot_faq_page_image_not_exists = 2131886916;
    public static int screen_shot_faq_page_save_pic_success = 2131886917;
    /**
     * The value jumps from 2131886917 to 2131886925.
     */
    public static int share_content = 2131886925;
    public static int share_content_error = 2131886926;
    public static int share_default_description = 2131886927;
    public static int share_loading_text = 2131886928;
    public static int share_title = 2131886929;
    /**
     * The share-type entries are consecutive, 2131886930 to 2131886942.
     */
    public static int share_type_choose_dialog_btn_cancel_share = 2131886930;
    public static int share_type_choose_dialog_btn_share_wechat_session = 2131886931;
    public static int share_type_choose_dialog_btn_share_with_article_screenshot = 2131886932;
    public static int share_type_choose_dialog_btn_share_with_copy_url = 2131886933;
    public static int share_type_choose_dialog_btn_share_with_url = 2131886934;
    public static int share_type_choose_dialog_btn_share_with_wechat_time_line = 2131886935;
    /**
     * Copy-url failed is 2131886936 and success 2131886937.
     */
    public static int share_type_choose_dialog_copy_url_failed = 2131886936;
    public static int share_type_choose_dialog_copy_url_success = 2131886937;
    /**
     * The plain template is 2131886938; the with-content template is 2131886939.
     */
    public static int share_type_choose_dialog_share_content_template = 2131886938;
    public static int share_type_choose_dialog_share_content_template_with_content = 2131886939;
    public static int share_type_choose_dialog_share_failed_with_no_enough_arguments = 2131886940;
    public static int share_type_choose_dialog_share_no_wechat = 2131886941;
    public static int share_type_choose_dialog_share_success = 2131886942;
    /**
     * The value jumps from 2131886942 to 2131886964, a gap of 22.
     */
    public static int user_guide_i_known_button_content_description = 2131886964;
    /**
     * The value jumps from 2131886964 to 2131886982, a gap of 18.
     */
    public static int vide_play_error = 2131886982;
    public static int video_play_mgr_page_sub_title = 2131886983;
    /**
     * The three switch options take 2131886984 to 2131886986.
     */
    public static int video_play_mgr_page_switch_always_off = 2131886984;
    public static int video_play_mgr_page_switch_on_only_wifi = 2131886985;
    public static int video_play_mgr_page_switch_on_wifi_and_cellular = 2131886986;
    public static int video_play_mgr_page_title = 2131886987;
    /**
     * The default load view entries run from 2131886989 to 2131887001 without gaps.
     */
    public static int view_default_load_error_btn_feedback = 2131886989;
    public static int view_default_load_error_network = 2131886990;
    public static int view_default_load_error_network_cellular = 2131886991;
    public static int view_default_load_error_network_error = 2131886992;
    public static int view_default_load_error_network_none = 2131886993;
    public static int view_default_load_error_network_none_title = 2131886994;
    public static int view_default_load_error_network_wifi = 2131886995;
    /**
     * Retry is 2131886996 and retry_again is 2131886997.
     */
    public static int view_default_load_error_retry = 2131886996;
    public static int view_default_load_error_retry_again = 2131886997;
    public static int view_default_load_error_system_title = 2131886998;
    public static int view_default_load_error_tip_text = 2131886999;
    public static int view_default_load_no_more_data = 2131887000;
    public static int view_default_load_none_data = 2131887001;
    /**
     * This is the highest value in the class, 2131887003.
     */
    public static int web_content_web_action_not_supported = 2131887003;

    private R$string() {
    }
}
