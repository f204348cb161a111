/*
 * Holds named integer values as public static fields, none with a _night form. They run from
 * 2131361919 to 2131362589. The class has no methods, and its private constructor blocks
 * instances. The fields are not final, so they cannot be switch case labels and are read at run
 * time.
 */
package com.zb.sph.zaobaochina;

public final class R$id {
    public static int bottom_line = 2131361919;
    public static int brightcove_control_bar = 2131361924;
    public static int btn_middle_know = 2131361930;
    public static int btn_next = 2131361931;
    /**
     * btn_open, btn_open1 and btn_open2 take 2131361932 to 2131361934; the numeric suffix matches
     * no offset within the group.
     */
    public static int btn_open = 2131361932;
    public static int btn_open1 = 2131361933;
    public static int btn_open2 = 2131361934;
    public static int btn_top_know = 2131361935;
    /**
     * category_divider and category_divider2 are 2131361951 and 2131361952.
     */
    public static int category_divider = 2131361951;
    public static int category_divider2 = 2131361952;
    public static int cl_root = 2131361965;
    public static int dev_banner_view_id = 2131362013;
    public static int hugcv = 2131362150;
    public static int img_close = 2131362162;
    public static int img_middle_hand = 2131362163;
    public static int img_middle_pop = 2131362164;
    public static int img_middle_tip = 2131362165;
    /**
     * img_move and img_move2 are 2131362166 and 2131362167.
     */
    public static int img_move = 2131362166;
    public static int img_move2 = 2131362167;
    public static int img_order = 2131362168;
    public static int img_tip = 2131362169;
    public static int img_top_hand = 2131362170;
    public static int img_top_pop = 2131362171;
    public static int item_container = 2131362182;
    public static int item_mg_bg = 2131362183;
    public static int ll_time_display = 2131362209;
    public static int llc_tip = 2131362210;
    public static int lvCategory = 2131362214;
    public static int lvChild = 2131362215;
    public static int middle_area = 2131362252;
    public static int middle_layout_1 = 2131362253;
    public static int middle_layout_2 = 2131362254;
    public static int middle_point_area = 2131362255;
    public static int pb_loading = 2131362354;
    /**
     * The player entries run from 2131362364 to 2131362374, but 2131362369 is skipped between
     * player_full_screen and player_play.
     */
    public static int player_bottom_line = 2131362364;
    public static int player_captions = 2131362365;
    public static int player_controller = 2131362366;
    public static int player_forward = 2131362367;
    public static int player_full_screen = 2131362368;
    public static int player_play = 2131362370;
    public static int player_rewind = 2131362371;
    public static int player_seek_bar = 2131362372;
    public static int player_speed = 2131362373;
    public static int player_view = 2131362374;
    public static int root_container = 2131362402;
    public static int title_bar = 2131362518;
    public static int top_area = 2131362524;
    public static int tv_child_title = 2131362539;
    public static int tv_current_time = 2131362540;
    public static int tv_end_time = 2131362541;
    public static int tv_order = 2131362542;
    public static int tv_sub_title = 2131362543;
    public static int tv_tip = 2131362544;
    public static int tv_tip_text = 2131362545;
    /**
     * tv_title, tv_title1 and tv_title2 are 2131362546 to 2131362548.
     */
    public static int tv_title = 2131362546;
    public static int tv_title1 = 2131362547;
    public static int tv_title2 = 2131362548;
    public static int tv_top_title = 2131362549;
    public static int v_arrow = 2131362556;
    public static int v_other = 2131362557;
    public static int videoPlayerContainer = 2131362560;
    /**
     * This is the highest value in the class, 2131362589.
     */
    public static int zxing_barcode_scanner = 2131362589;

    private R$id() {
    }
}
