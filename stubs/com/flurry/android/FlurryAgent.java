/*
 * Stand-in for the Flurry analytics SDK (no registry the build reaches serves it; its collection
 * servers can't be had): only the members the old app calls. Sessions are counted, nothing is sent.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private static boolean reportLocation = true;
    private static int openSessions = 0;

    private FlurryAgent() {
    }

    public static void setReportLocation(boolean report) {
        reportLocation = report;
    }

    public static void onStartSession(Context context, String apiKey) {
        openSessions++;
    }
}
