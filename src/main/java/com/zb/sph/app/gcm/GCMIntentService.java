/*
 * Receives GCM push callbacks and turns incoming messages into notifications that open the app
 * when tapped. Registration, unregistration and error callbacks are logged and handed to the
 * shared SphPushNotification instance. onMessage reads the message extra only when AppPref reports
 * notifications enabled. It parses the message as JSON and, if it has a non-empty alert, passes
 * that alert and the raw message to generateNotification. That method builds a notification whose
 * tap opens MainActivity with the raw message attached, and posts it under a random id.
 */
package com.zb.sph.app.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gcm.GCMBaseIntentService;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.selsadex.sphpushnotificationandroidgcm.SphPushNotification;
import com.zb.sph.app.R;
import com.zb.sph.app.activity.MainActivity;
import com.zb.sph.app.util.AppPref;

import org.json.JSONObject;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService {

    public static final String INTENT_MESSAGE = "message";
    private static final String TAG = GCMIntentService.class.getSimpleName();

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    protected void onError(Context context, String errorId) {
        Log.i(TAG, "onError " + errorId);
        SphPushNotification.instance.onError(context, errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "onMessage " + intent);
        try {

            // The preference is checked on every message, so switching it off drops later pushes
            // without unregistering.
            if (AppPref.isNotificationEnabled()) {
                String message = intent.getStringExtra(INTENT_MESSAGE);
                if (message != null && !message.equals("")) {
                    // A message that is not JSON, or that lacks an alert key, throws here and is
                    // caught below, so no notification is posted.
                    JSONObject json = JSONObjectInstrumentation.init(message);
                    String sub_title = json.getString("alert");
                    if (!TextUtils.isEmpty(sub_title)) {
                        // The full raw message, not just the alert text, travels on to
                        // MainActivity.
                        generateNotification(context, sub_title, message);
                    }
                }
            } else {
                Log.i(TAG, "Notification " + AppPref.isNotificationEnabled());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "onRegistered " + registrationId);
        SphPushNotification.instance.onRegistered(context, registrationId);
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        Log.i(TAG, "onUnregistered " + registrationId);
        SphPushNotification.instance.onUnregistered(context, registrationId);
    }

    private void generateNotification(Context context, String sub_title, String message) {
        try {
            // One random value serves as both the PendingIntent request code and the notification
            // id, so each push gets its own entry instead of replacing the previous one.
            int id = Math.abs(new Random().nextInt());
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("KEY_IS_PUSH_NOTIFICATION", true);
            intent.putExtra(INTENT_MESSAGE, message);

            // FLAG_UPDATE_CURRENT makes any matching PendingIntent carry this message's extras.
            PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder b =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                            .setContentTitle(context.getResources().getString(R.string.app_name))
                            .setContentText(sub_title)
                            .setTicker(sub_title)
                            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .setContentIntent(pIntent);

            // The sound comes from the app's raw chime resource through an android.resource URI.
            b.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chime));
            b.setContentIntent(pIntent);
            // Auto-cancel removes the notification once it is tapped.
            b.setAutoCancel(true);
            NotificationManager notifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notifyMgr.notify(id, b.build());
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
