/*
 * Ten named integer values from 2131558441 to 2131558611, read statically by class name. They are
 * static but not final, so they are read at run time rather than inlined.
 */
package com.zb.sph.zaobaochina;

public final class R$layout {
    public static int brightcove_media_controller = 2131558441;
    public static int dialog_default_loading = 2131558475;
    public static int fragment_share_article = 2131558487;
    public static int item_child_news_category = 2131558493;
    public static int item_news_category = 2131558494;
    public static int page_news_columns = 2131558578;
    public static int view_bright_cove_view = 2131558606;
    public static int view_home_category_user_guide = 2131558607;
    public static int view_home_user_guide = 2131558608;
    public static int zxing_capture = 2131558611;

    private R$layout() {
    }
}
