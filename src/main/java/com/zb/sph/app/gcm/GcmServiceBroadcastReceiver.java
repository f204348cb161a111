/*
 * Tells the GCM base receiver which service should handle incoming GCM intents, naming the
 * GCMIntentService imported from com.zb.sph.zaobaochina.
 */
package com.zb.sph.app.gcm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.zb.sph.zaobaochina.GCMIntentService;

public class GcmServiceBroadcastReceiver extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return GCMIntentService.class.getName();
    }

}
