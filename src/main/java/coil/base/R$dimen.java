/*
 * Holds dimension identifier constants as static ints, sorted by name, with a private constructor
 * so no instance is made. The values form two separate consecutive runs, one for the compat_ names
 * and one for the notification_ names.
 */
package coil.base;

public final class R$dimen {
    /**
     * The seven compat_ constants run without a break from 2131165276 to 2131165282, from
     * inset_horizontal to large_icon_max_width.
     */
    public static int compat_button_inset_horizontal_material = 2131165276;
    public static int compat_button_inset_vertical_material = 2131165277;
    public static int compat_button_padding_horizontal_material = 2131165278;
    public static int compat_button_padding_vertical_material = 2131165279;
    public static int compat_control_corner_material = 2131165280;
    public static int compat_notification_large_icon_max_height = 2131165281;
    public static int compat_notification_large_icon_max_width = 2131165282;
    /**
     * The fifteen notification_ constants run without a break from 2131166723, action_icon_size,
     * to 2131166737, top_pad_large_text.
     */
    public static int notification_action_icon_size = 2131166723;
    public static int notification_action_text_size = 2131166724;
    public static int notification_big_circle_margin = 2131166725;
    public static int notification_content_margin_start = 2131166726;
    public static int notification_large_icon_height = 2131166727;
    public static int notification_large_icon_width = 2131166728;
    public static int notification_main_column_padding_top = 2131166729;
    public static int notification_media_narrow_margin = 2131166730;
    public static int notification_right_icon_size = 2131166731;
    public static int notification_right_side_padding_top = 2131166732;
    public static int notification_small_icon_background_padding = 2131166733;
    public static int notification_small_icon_size_as_large = 2131166734;
    public static int notification_subtext_size = 2131166735;
    public static int notification_top_pad = 2131166736;
    public static int notification_top_pad_large_text = 2131166737;

    private R$dimen() {
    }
}
