/*
 * Seven layout identifier constants, custom_dialog and six notification_ layouts, as static ints;
 * the private constructor prevents instances.
 */
package coil.base;

public final class R$layout {
    public static int custom_dialog = 2131558458;
    public static int notification_action = 2131558562;
    public static int notification_action_tombstone = 2131558563;
    public static int notification_template_custom_big = 2131558570;
    public static int notification_template_icon_group = 2131558571;
    public static int notification_template_part_chronometer = 2131558575;
    public static int notification_template_part_time = 2131558576;

    private R$layout() {
    }
}
