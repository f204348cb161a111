/*
 * Android string resource ID for the app name in this package.
 */
package com.sg.selsadex.zb.google_ads;

public final class R$string {
    public static int app_name = 2131886156;

    private R$string() {
    }
}
