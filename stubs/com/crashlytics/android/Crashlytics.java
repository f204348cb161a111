/*
 * Stand-in for the Fabric Crashlytics SDK (com.crashlytics.android), which no registry serves
 * (its successor is Firebase Crashlytics): only the member the old app versions call. Logged
 * exceptions go to Firebase Crashlytics as non-fatal reports.
 */
package com.crashlytics.android;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        } catch (IllegalStateException notInitialised) {
            // FirebaseApp not set up (no google-services config): nothing to report to.
        }
    }
}
