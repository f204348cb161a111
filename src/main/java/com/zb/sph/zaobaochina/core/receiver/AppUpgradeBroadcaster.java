/*
 * Sends the app-upgrade download broadcast from the download service, tagged with an event type
 * and optional extras.
 */
package com.zb.sph.zaobaochina.core.receiver;

import android.content.Intent;
import android.os.Bundle;

import com.zb.sph.zaobaochina.core.service.ApkDownloadService;

public final class AppUpgradeBroadcaster {

    public static void sendDownloadEvent(ApkDownloadService context, int eventType, Bundle extras) {
        Intent intent = new Intent("ACTION_APP_UPGRADE_DOWNLOAD");
        intent.putExtra("event_type", eventType);
        // Null extras are skipped, leaving only event_type on the intent. Extras that carry an
        // event_type key replace the value set above.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

}
