/*
 * Drawable identifier constants as static ints, sorted by name; the private constructor leaves
 * only static access.
 */
package coil.base;

public final class R$drawable {
    public static int abc_vector_test = 2131230854;
    public static int ic_100tb = 2131230998;
    public static int notification_action_background = 2131231471;
    public static int notification_bg = 2131231472;
    public static int notification_bg_low = 2131231473;
    public static int notification_bg_low_normal = 2131231474;
    public static int notification_bg_low_pressed = 2131231475;
    public static int notification_bg_normal = 2131231476;
    public static int notification_bg_normal_pressed = 2131231477;
    public static int notification_icon_background = 2131231478;
    /**
     * Jumps from 2131231478 to 2131231480. Values are ordered but not always consecutive, so no
     * value should be computed from its neighbour.
     */
    public static int notification_template_icon_bg = 2131231480;
    public static int notification_template_icon_low_bg = 2131231481;
    public static int notification_tile_bg = 2131231482;
    public static int notify_panel_notification_icon_bg = 2131231483;

    private R$drawable() {
    }
}
