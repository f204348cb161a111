/*
 * Seven style identifier constants in ascending name order: five
 * TextAppearance_Compat_Notification variants and two Widget_Compat entries. No instance can be
 * made.
 */
package coil.base;

public final class R$style {
    public static int TextAppearance_Compat_Notification = 2131952280;
    public static int TextAppearance_Compat_Notification_Info = 2131952281;
    public static int TextAppearance_Compat_Notification_Line2 = 2131952283;
    public static int TextAppearance_Compat_Notification_Time = 2131952286;
    public static int TextAppearance_Compat_Notification_Title = 2131952288;
    public static int Widget_Compat_NotificationActionContainer = 2131952814;
    public static int Widget_Compat_NotificationActionText = 2131952815;

    private R$style() {
    }
}
