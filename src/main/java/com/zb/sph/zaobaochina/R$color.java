/*
 * Holds named integer values as public static fields. Most names come in pairs, a base name and a
 * matching _night name. The class only stores numbers and has no methods. Its private constructor
 * keeps code from making instances, so every read goes through the class name. The fields are
 * static but not final, so they are not compile-time constants. The compiler does not inline them,
 * and they cannot serve as switch case labels or annotation element values. An assignment anywhere
 * changes the value every later reader in the same class loader sees. Values run from 2131099675
 * to 2131101011, above every value in R$array and below the one in R$dimen.
 */
package com.zb.sph.zaobaochina;

/**
 * Being final, the class cannot be subclassed, and each field is read straight off the class; for
 * example, R$color.black yields 2131099737.
 */
public final class R$color {
    /**
     * The plain and _light variants differ by one, 2131099675 and 2131099676; there is no _night
     * form of this name.
     */
    public static int ads_view_show_detail_btn_bg = 2131099675;
    public static int ads_view_show_detail_btn_bg_light = 2131099676;
    /**
     * This group alternates base and _night entries from 2131099679 to 2131099684, each _night
     * value one above its base. The value 2131099680 follows 2131099679 here.
     */
    public static int app_upgrade_alert_dialog_cancel_button_bg_color = 2131099679;
    public static int app_upgrade_alert_dialog_cancel_button_bg_color_night = 2131099680;
    public static int app_upgrade_alert_dialog_cancel_button_bg_stoke_line_color = 2131099681;
    public static int app_upgrade_alert_dialog_cancel_button_bg_stoke_line_color_night = 2131099682;
    public static int app_upgrade_alert_dialog_cancel_button_color = 2131099683;
    public static int app_upgrade_alert_dialog_cancel_button_color_night = 2131099684;
    /**
     * This is the first background entry, at 2131099685, with its _night partner at 2131099686;
     * the values 2131099677 and 2131099678 before it are skipped.
     */
    public static int background_alert_primary = 2131099685;
    public static int background_alert_primary_night = 2131099686;
    public static int background_alert_secondary = 2131099687;
    public static int background_alert_secondary_night = 2131099688;
    public static int background_brand_primary = 2131099689;
    public static int background_brand_primary_night = 2131099690;
    public static int background_brand_secondary = 2131099691;
    public static int background_brand_secondary_night = 2131099692;
    /**
     * The cinema pair and the brand pairs before it follow the same base-then-night pattern:
     * 2131099693 and 2131099694 here.
     */
    public static int background_cinema_primary = 2131099693;
    public static int background_cinema_primary_night = 2131099694;
    public static int background_cinema_secondary = 2131099695;
    public static int background_cinema_secondary_night = 2131099696;
    /**
     * The values jump from 2131099696 to 2131099699, so code must not assume that consecutive
     * names carry consecutive numbers.
     */
    public static int background_gradient_primary = 2131099699;
    public static int background_gradient_primary_night = 2131099700;
    public static int background_gradient_secondary = 2131099701;
    public static int background_gradient_secondary_night = 2131099702;
    /**
     * The highlight pair is 2131099703 and 2131099704; the next entry starts at 2131099707,
     * skipping two values.
     */
    public static int background_highlight = 2131099703;
    public static int background_highlight_night = 2131099704;
    public static int background_overlay_primary = 2131099707;
    public static int background_overlay_primary_night = 2131099708;
    public static int background_overlay_quaternary = 2131099709;
    public static int background_overlay_quaternary_night = 2131099710;
    public static int background_overlay_quinary = 2131099711;
    public static int background_overlay_quinary_night = 2131099712;
    /**
     * The _night partner of this base is 2131099716, three above 2131099713, because the inverse
     * pair at 2131099714 and 2131099715 is declared between them. A partner's value is therefore
     * not always base plus one; read each field by name.
     */
    public static int background_overlay_secondary = 2131099713;
    public static int background_overlay_secondary_inverse = 2131099714;
    public static int background_overlay_secondary_inverse_night = 2131099715;
    public static int background_overlay_secondary_night = 2131099716;
    public static int background_overlay_tertiary = 2131099717;
    public static int background_overlay_tertiary_night = 2131099718;
    /**
     * The unqualified background pairs run from 2131099719 to 2131099726 in steps of one, each
     * base followed by its _night value.
     */
    public static int background_primary = 2131099719;
    public static int background_primary_night = 2131099720;
    public static int background_quaternary = 2131099721;
    public static int background_quaternary_night = 2131099722;
    public static int background_quinary = 2131099723;
    public static int background_quinary_night = 2131099724;
    public static int background_secondary = 2131099725;
    public static int background_secondary_night = 2131099726;
    /**
     * The subscriber pairs at 2131099727 to 2131099730 and the success pairs at 2131099731 to
     * 2131099734 keep the base-then-night order.
     */
    public static int background_subscriber_primary = 2131099727;
    public static int background_subscriber_primary_night = 2131099728;
    public static int background_subscriber_secondary = 2131099729;
    public static int background_subscriber_secondary_night = 2131099730;
    public static int background_success_primary = 2131099731;
    public static int background_success_primary_night = 2131099732;
    public static int background_success_secondary = 2131099733;
    public static int background_success_secondary_night = 2131099734;
    public static int background_tertiary = 2131099735;
    public static int background_tertiary_night = 2131099736;
    /**
     * This has no _night partner, and the next field jumps from 2131099737 to 2131099770, a gap of
     * 33.
     */
    public static int black = 2131099737;
    /**
     * Button entries begin here; alert and ghost pairs run from 2131099770 to 2131099777 without
     * gaps.
     */
    public static int button_alert_default = 2131099770;
    public static int button_alert_default_night = 2131099771;
    public static int button_alert_hover = 2131099772;
    public static int button_alert_hover_night = 2131099773;
    public static int button_ghost_default = 2131099774;
    public static int button_ghost_default_night = 2131099775;
    public static int button_ghost_hover = 2131099776;
    public static int button_ghost_hover_night = 2131099777;
    /**
     * The value skips from 2131099777 to 2131099780 between the ghost and primary groups.
     */
    public static int button_primary_default = 2131099780;
    public static int button_primary_default_night = 2131099781;
    public static int button_primary_hover = 2131099782;
    public static int button_primary_hover_night = 2131099783;
    /**
     * Label pairs sit after the default and hover pairs of the same group; primary label is
     * 2131099784 and its _night form 2131099785.
     */
    public static int button_primary_label = 2131099784;
    public static int button_primary_label_night = 2131099785;
    public static int button_quaternary_default = 2131099786;
    public static int button_quaternary_default_night = 2131099787;
    public static int button_quaternary_hover = 2131099788;
    public static int button_quaternary_hover_night = 2131099789;
    public static int button_quaternary_label = 2131099790;
    public static int button_quaternary_label_night = 2131099791;
    public static int button_secondary_default = 2131099792;
    public static int button_secondary_default_night = 2131099793;
    public static int button_secondary_hover = 2131099794;
    public static int button_secondary_hover_night = 2131099795;
    public static int button_secondary_label = 2131099796;
    public static int button_secondary_label_night = 2131099797;
    /**
     * The segmented groups take 2131099798 to 2131099805, primary before secondary, each with
     * default and hover pairs.
     */
    public static int button_segmented_primary_default = 2131099798;
    public static int button_segmented_primary_default_night = 2131099799;
    public static int button_segmented_primary_hover = 2131099800;
    public static int button_segmented_primary_hover_night = 2131099801;
    public static int button_segmented_secondary_default = 2131099802;
    public static int button_segmented_secondary_default_night = 2131099803;
    public static int button_segmented_secondary_hover = 2131099804;
    public static int button_segmented_secondary_hover_night = 2131099805;
    public static int button_tertiary_default = 2131099806;
    public static int button_tertiary_default_night = 2131099807;
    public static int button_tertiary_hover = 2131099808;
    public static int button_tertiary_hover_night = 2131099809;
    /**
     * This entry exists only in its _night form, 2131099812; there is no base field in this class
     * to pair it with.
     */
    public static int card_video_bg_color_night = 2131099812;
    /**
     * This is a single entry at 2131099817, five above the previous field, with no _night form.
     */
    public static int color_primary = 2131099817;
    /**
     * Control entries begin at 2131099830, a jump of 13 from the previous field.
     */
    public static int control_brand_overlay = 2131099830;
    public static int control_brand_overlay_night = 2131099831;
    public static int control_brand_primary_default = 2131099832;
    public static int control_brand_primary_default_night = 2131099833;
    /**
     * The disabled pair, 2131099834 and 2131099835, sits directly after the default pair of the
     * same brand group.
     */
    public static int control_brand_primary_disabled = 2131099834;
    public static int control_brand_primary_disabled_night = 2131099835;
    public static int control_brand_secondary_default = 2131099836;
    public static int control_brand_secondary_default_night = 2131099837;
    public static int control_brand_tertiary_default = 2131099838;
    public static int control_brand_tertiary_default_night = 2131099839;
    /**
     * The on_dark pairs take 2131099840 to 2131099843, default before disabled.
     */
    public static int control_on_dark_default = 2131099840;
    public static int control_on_dark_default_night = 2131099841;
    public static int control_on_dark_disabled = 2131099842;
    public static int control_on_dark_disabled_night = 2131099843;
    public static int control_primary_default = 2131099844;
    public static int control_primary_default_night = 2131099845;
    public static int control_primary_disabled = 2131099846;
    public static int control_primary_disabled_night = 2131099847;
    public static int control_primary_overlay = 2131099848;
    public static int control_primary_overlay_night = 2131099849;
    /**
     * The value skips from 2131099849 to 2131099852 between the overlay pair and this one.
     */
    public static int control_secondary = 2131099852;
    public static int control_secondary_night = 2131099853;
    public static int control_tertiary = 2131099854;
    public static int control_tertiary_night = 2131099855;
    /**
     * The unselected pair, 2131099856 and 2131099857, closes the control entries.
     */
    public static int control_unselected = 2131099856;
    public static int control_unselected_night = 2131099857;
    /**
     * Divider entries begin at 2131099908, a jump of 51 from the last control value.
     */
    public static int divider_brand = 2131099908;
    public static int divider_brand_night = 2131099909;
    public static int divider_highlight_primary = 2131099910;
    public static int divider_highlight_primary_night = 2131099911;
    public static int divider_highlight_secondary = 2131099912;
    public static int divider_highlight_secondary_night = 2131099913;
    public static int divider_primary = 2131099914;
    public static int divider_primary_night = 2131099915;
    /**
     * The on-dark divider pair takes 2131099916 and 2131099917, between the primary and secondary
     * pairs.
     */
    public static int divider_primary_on_dark = 2131099916;
    public static int divider_primary_on_dark_night = 2131099917;
    public static int divider_secondary = 2131099918;
    public static int divider_secondary_night = 2131099919;
    public static int divider_subscriber = 2131099920;
    public static int divider_subscriber_night = 2131099921;
    /**
     * This single entry at 2131099970 has no _night form and follows a jump of 49 from 2131099921.
     */
    public static int home_module_title_color = 2131099970;
    /**
     * Icon entries run from 2131099971 to 2131099998 with no gaps, each base directly followed by
     * its _night value.
     */
    public static int icon_alert_default = 2131099971;
    public static int icon_alert_default_night = 2131099972;
    public static int icon_alert_hover = 2131099973;
    public static int icon_alert_hover_night = 2131099974;
    public static int icon_brand_primary_active = 2131099975;
    public static int icon_brand_primary_active_night = 2131099976;
    public static int icon_brand_primary_default = 2131099977;
    public static int icon_brand_primary_default_night = 2131099978;
    public static int icon_brand_secondary = 2131099979;
    public static int icon_brand_secondary_night = 2131099980;
    public static int icon_emphasis = 2131099981;
    public static int icon_emphasis_night = 2131099982;
    /**
     * The two flag pairs take 2131099983 to 2131099986; like the others, they are separate fields,
     * not derived from one another.
     */
    public static int icon_flag_china = 2131099983;
    public static int icon_flag_china_night = 2131099984;
    public static int icon_flag_singapore = 2131099985;
    public static int icon_flag_singapore_night = 2131099986;
    public static int icon_inverse_default = 2131099987;
    public static int icon_inverse_default_night = 2131099988;
    public static int icon_on_dark_default = 2131099989;
    public static int icon_on_dark_default_night = 2131099990;
    public static int icon_on_dark_hover = 2131099991;
    public static int icon_on_dark_hover_night = 2131099992;
    public static int icon_primary_default = 2131099993;
    public static int icon_primary_default_night = 2131099994;
    public static int icon_secondary_default = 2131099995;
    public static int icon_secondary_default_night = 2131099996;
    public static int icon_success_default = 2131099997;
    public static int icon_success_default_night = 2131099998;
    /**
     * Input entries run from 2131099999 to 2131100012 with no gaps; border pairs come before text
     * pairs.
     */
    public static int input_border_active = 2131099999;
    public static int input_border_active_night = 2131100000;
    public static int input_border_default = 2131100001;
    public static int input_border_default_night = 2131100002;
    public static int input_border_error = 2131100003;
    public static int input_border_error_night = 2131100004;
    public static int input_text_error = 2131100005;
    public static int input_text_error_night = 2131100006;
    public static int input_text_input = 2131100007;
    public static int input_text_input_night = 2131100008;
    public static int input_text_label = 2131100009;
    public static int input_text_label_night = 2131100010;
    public static int input_text_success = 2131100011;
    public static int input_text_success_night = 2131100012;
    /**
     * Link entries start here at 2131100014; the value 2131100013 is skipped.
     */
    public static int link_default = 2131100014;
    public static int link_default_night = 2131100015;
    public static int link_emphasis_default = 2131100016;
    public static int link_emphasis_default_night = 2131100017;
    public static int link_emphasis_hover = 2131100018;
    public static int link_emphasis_hover_night = 2131100019;
    public static int link_headline_default = 2131100020;
    public static int link_headline_default_night = 2131100021;
    public static int link_headline_hover = 2131100022;
    public static int link_headline_hover_night = 2131100023;
    /**
     * On-dark headline pairs take 2131100024 to 2131100027, after the plain headline pairs at
     * 2131100020 to 2131100023.
     */
    public static int link_headline_on_dark_default = 2131100024;
    public static int link_headline_on_dark_default_night = 2131100025;
    public static int link_headline_on_dark_hover = 2131100026;
    public static int link_headline_on_dark_hover_night = 2131100027;
    public static int link_highlight_default = 2131100028;
    public static int link_highlight_default_night = 2131100029;
    public static int link_highlight_hover = 2131100030;
    public static int link_highlight_hover_night = 2131100031;
    public static int link_hover = 2131100032;
    public static int link_hover_night = 2131100033;
    /**
     * The four in_component pairs run from 2131100034 to 2131100041 in steps of one.
     */
    public static int link_in_component_brand_primary = 2131100034;
    public static int link_in_component_brand_primary_night = 2131100035;
    public static int link_in_component_brand_secondary = 2131100036;
    public static int link_in_component_brand_secondary_night = 2131100037;
    public static int link_in_component_on_dark = 2131100038;
    public static int link_in_component_on_dark_night = 2131100039;
    public static int link_in_component_primary = 2131100040;
    public static int link_in_component_primary_night = 2131100041;
    public static int link_on_dark_default = 2131100042;
    public static int link_on_dark_default_night = 2131100043;
    public static int link_on_dark_hover = 2131100044;
    public static int link_on_dark_hover_night = 2131100045;
    /**
     * The term-color pair is 2131100046 and 2131100047, the last link entries.
     */
    public static int link_term_color = 2131100046;
    public static int link_term_color_night = 2131100047;
    /**
     * Logo pairs take 2131100048 to 2131100055 without gaps.
     */
    public static int logo_brand_primary = 2131100048;
    public static int logo_brand_primary_night = 2131100049;
    public static int logo_brand_secondary = 2131100050;
    public static int logo_brand_secondary_night = 2131100051;
    public static int logo_name = 2131100052;
    public static int logo_name_night = 2131100053;
    public static int logo_on_dark = 2131100054;
    public static int logo_on_dark_night = 2131100055;
    /**
     * The value jumps from 2131100055 to 2131100896, a gap of 841, the widest between neighbouring
     * fields in this class.
     */
    public static int news_news_search_page_editor_hint_text_color = 2131100896;
    public static int news_news_search_page_editor_hint_text_color_night = 2131100897;
    /**
     * The search-page pairs run from 2131100898 to 2131100911 in steps of one, each base followed
     * by its _night form.
     */
    public static int news_search_page_editor_bg_color = 2131100898;
    public static int news_search_page_editor_bg_color_night = 2131100899;
    public static int news_search_page_editor_hint_text_color = 2131100900;
    public static int news_search_page_editor_hint_text_color_night = 2131100901;
    public static int news_search_page_hot_keyword_tag_text_color = 2131100902;
    public static int news_search_page_hot_keyword_tag_text_color_night = 2131100903;
    public static int news_search_page_keyword_tag_bg_color = 2131100904;
    public static int news_search_page_keyword_tag_bg_color_night = 2131100905;
    public static int news_search_page_sub_title_text_color = 2131100906;
    public static int news_search_page_sub_title_text_color_night = 2131100907;
    public static int news_search_page_title_changed_color = 2131100908;
    public static int news_search_page_title_changed_color_night = 2131100909;
    public static int news_search_page_title_text_color = 2131100910;
    public static int news_search_page_title_text_color_night = 2131100911;
    /**
     * These four entries use _dark and _light suffixes rather than _night, at 2131100912 to
     * 2131100915. A lookup that appends _night to a base name finds no match here.
     */
    public static int news_sticker_title_bg_dark = 2131100912;
    public static int news_sticker_title_bg_light = 2131100913;
    public static int news_sticker_title_dark = 2131100914;
    public static int news_sticker_title_light = 2131100915;
    /**
     * Poll-card pairs take 2131100924 to 2131100927, after a skip of nine from 2131100915.
     */
    public static int poll_card_answer_text_color = 2131100924;
    public static int poll_card_answer_text_color_night = 2131100925;
    public static int poll_card_border_color = 2131100926;
    public static int poll_card_border_color_night = 2131100927;
    /**
     * Text entries begin at 2131100966, a jump of 39 from 2131100927.
     */
    public static int text_alert = 2131100966;
    public static int text_alert_night = 2131100967;
    public static int text_brand_primary = 2131100968;
    public static int text_brand_primary_night = 2131100969;
    public static int text_brand_secondary = 2131100970;
    public static int text_brand_secondary_night = 2131100971;
    /**
     * This single entry at 2131100972 has no _night form.
     */
    public static int text_color_has_read = 2131100972;
    /**
     * This base's _night partner is 2131100976, three above 2131100973, because the inverse pair
     * is declared between them.
     */
    public static int text_emphasis = 2131100973;
    public static int text_emphasis_inverse = 2131100974;
    public static int text_emphasis_inverse_night = 2131100975;
    public static int text_emphasis_night = 2131100976;
    public static int text_highlight = 2131100977;
    public static int text_highlight_night = 2131100978;
    public static int text_on_dark = 2131100979;
    public static int text_on_dark_night = 2131100980;
    /**
     * The same layout recurs: text_primary is 2131100981 and text_primary_night 2131100984, with
     * the inverse pair at 2131100982 and 2131100983 between.
     */
    public static int text_primary = 2131100981;
    public static int text_primary_inverse = 2131100982;
    public static int text_primary_inverse_night = 2131100983;
    public static int text_primary_night = 2131100984;
    /**
     * text_secondary at 2131100985 pairs with text_secondary_night at 2131100988, again three
     * apart.
     */
    public static int text_secondary = 2131100985;
    public static int text_secondary_inverse = 2131100986;
    public static int text_secondary_inverse_night = 2131100987;
    public static int text_secondary_night = 2131100988;
    public static int text_subscriber = 2131100989;
    public static int text_subscriber_night = 2131100990;
    public static int text_success = 2131100991;
    public static int text_success_night = 2131100992;
    /**
     * Tips pairs run from 2131100993 to 2131101000 without gaps.
     */
    public static int tips_button_text_color = 2131100993;
    public static int tips_button_text_color_night = 2131100994;
    public static int tips_content_text_color = 2131100995;
    public static int tips_content_text_color_night = 2131100996;
    public static int tips_primary_button_text_color = 2131100997;
    public static int tips_primary_button_text_color_night = 2131100998;
    public static int tips_secondary_button_text_color = 2131100999;
    public static int tips_secondary_button_text_color_night = 2131101000;
    /**
     * This single entry is at 2131101003; 2131101001 and 2131101002 are skipped.
     */
    public static int transparent = 2131101003;
    /**
     * End has the lower value, 2131101004, and start the higher, 2131101005. These values carry no
     * ordering meaning for callers to rely on.
     */
    public static int tts_point_end = 2131101004;
    public static int tts_point_start = 2131101005;
    public static int view_divider_color = 2131101008;
    /**
     * view_divider_color at 2131101008 has no partner; this pair, at 2131101009 and 2131101010,
     * does.
     */
    public static int view_none_net_bg_color = 2131101009;
    public static int view_none_net_bg_color_night = 2131101010;
    /**
     * This is the highest value in the class, 2131101011.
     */
    public static int white = 2131101011;

    /**
     * No instance can be created from outside, and with only static members an instance would hold
     * no state of its own.
     */
    private R$color() {
    }
}
