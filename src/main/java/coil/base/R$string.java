/*
 * Holds the single string identifier status_bar_notification_info_overflow as a static int.
 */
package coil.base;

public final class R$string {
    public static int status_bar_notification_info_overflow = 2131886951;

    private R$string() {
    }
}
