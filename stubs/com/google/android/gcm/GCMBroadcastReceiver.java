/*
 * Stand-in for the Google Cloud Messaging client library (gcm.jar), which no registry serves and
 * whose service is shut down: only the members the old app versions call. Registration ids are
 * kept in the app's shared preferences; intents from the (absent) GCM service are dispatched to
 * the callbacks the way the library did.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(service);
        setResult(android.app.Activity.RESULT_OK, null, null);
    }

    /** The service that handles the intents; by default the app's package + ".GCMIntentService". */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
