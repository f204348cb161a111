/*
 * Holds named integer values as public static fields, from 2131689472 to 2131689521, read by class
 * name. The private constructor blocks instances. Several names match fields in R$drawable but
 * carry different values. The fields are not final and can be reassigned for every reader.
 */
package com.zb.sph.zaobaochina;

public final class R$mipmap {
    public static int bg_mine_top = 2131689472;
    public static int bg_mine_top_night = 2131689473;
    /**
     * Five rotator entries take 2131689474 to 2131689478. bg_rotator_light at 2131689475 and
     * bg_rotator_night at 2131689478 are three apart, with the new pair between them.
     */
    public static int bg_rotator = 2131689474;
    public static int bg_rotator_light = 2131689475;
    public static int bg_rotator_new_light = 2131689476;
    public static int bg_rotator_new_night = 2131689477;
    public static int bg_rotator_night = 2131689478;
    public static int bg_update_logo = 2131689479;
    public static int bg_update_logo_night = 2131689480;
    public static int ic_article_shimmer_pic = 2131689481;
    public static int ic_article_shimmer_pic_new = 2131689482;
    public static int ic_article_shimmer_pic_new_night = 2131689483;
    public static int ic_brightcove_close = 2131689484;
    public static int ic_feedback_forbidden_image = 2131689485;
    public static int ic_font_size_slide_seek_thumb = 2131689486;
    public static int ic_font_size_slide_seek_thumb_night = 2131689487;
    /**
     * This has only a _night form, with no base field in this class.
     */
    public static int ic_home_hot_spots_banner_night = 2131689488;
    public static int ic_home_mine_user_guide_line = 2131689489;
    /**
     * The five tab groups each take four consecutive values: selected, selected _night, unselect,
     * unselect _night. The home group is 2131689490 to 2131689493, and each later group starts
     * four higher. For example, the video group starts at 2131689490 + 16 = 2131689506.
     */
    public static int ic_home_tab_home_selected = 2131689490;
    public static int ic_home_tab_home_selected_night = 2131689491;
    public static int ic_home_tab_home_unselect = 2131689492;
    public static int ic_home_tab_home_unselect_night = 2131689493;
    public static int ic_home_tab_hot_spots_selected = 2131689494;
    public static int ic_home_tab_hot_spots_selected_night = 2131689495;
    public static int ic_home_tab_hot_spots_unselect = 2131689496;
    public static int ic_home_tab_hot_spots_unselect_night = 2131689497;
    public static int ic_home_tab_mine_selected = 2131689498;
    public static int ic_home_tab_mine_selected_night = 2131689499;
    public static int ic_home_tab_mine_unselect = 2131689500;
    public static int ic_home_tab_mine_unselect_night = 2131689501;
    public static int ic_home_tab_topic_selected = 2131689502;
    public static int ic_home_tab_topic_selected_night = 2131689503;
    public static int ic_home_tab_topic_unselect = 2131689504;
    public static int ic_home_tab_topic_unselect_night = 2131689505;
    public static int ic_home_tab_video_selected = 2131689506;
    public static int ic_home_tab_video_selected_night = 2131689507;
    public static int ic_home_tab_video_unselect = 2131689508;
    public static int ic_home_tab_video_unselect_night = 2131689509;
    /**
     * The four launcher entries are 2131689510 to 2131689513.
     */
    public static int ic_launcher = 2131689510;
    public static int ic_launcher_dev = 2131689511;
    public static int ic_launcher_round = 2131689512;
    public static int ic_launcher_round_dev = 2131689513;
    public static int ic_loading_logo_new = 2131689514;
    public static int ic_loading_logo_new_night = 2131689515;
    public static int ic_news_category_guide_btn_done = 2131689516;
    public static int ic_news_category_guide_btn_edit = 2131689517;
    public static int ic_news_category_selected_night = 2131689518;
    public static int ic_share_default = 2131689519;
    public static int ic_splash_waves = 2131689520;
    /**
     * This is the highest value in the class, 2131689521.
     */
    public static int ic_splash_waves_large = 2131689521;

    private R$mipmap() {
    }
}
