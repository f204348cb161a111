/*
 * Stand-in for the Google Cloud Messaging client library (gcm.jar), which no registry serves and
 * whose service is shut down: only the members the old app versions call. Registration ids are
 * kept in the app's shared preferences; intents from the (absent) GCM service are dispatched to
 * the callbacks the way the library did.
 */
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Throws UnsupportedOperationException when the device has no GCM service. */
    public static void checkDevice(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GCMConstants.GSF_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new UnsupportedOperationException("Device does not have package " + GCMConstants.GSF_PACKAGE);
        }
    }

    /** Throws IllegalStateException when the manifest does not declare the app package. */
    public static void checkManifest(Context context) {
        if (context.getPackageName() == null) {
            throw new IllegalStateException("No package name");
        }
    }

    public static void register(Context context, String... senderIds) {
        StringBuilder senders = new StringBuilder();
        for (String id : senderIds) {
            if (senders.length() > 0) {
                senders.append(',');
            }
            senders.append(id);
        }
        Intent intent = new Intent(GCMConstants.INTENT_TO_GCM_REGISTRATION);
        intent.setPackage(GCMConstants.GSF_PACKAGE);
        intent.putExtra(GCMConstants.EXTRA_APPLICATION_PENDING_INTENT,
                PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        intent.putExtra(GCMConstants.EXTRA_SENDER, senders.toString());
        context.startService(intent);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context).length() > 0;
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(PROPERTY_REG_ID, regId).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
