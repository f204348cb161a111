/*
 * Handles taps on OneSignal notifications by opening MainActivity with the payload's article or
 * link details. It acts only when notifications are enabled in AppPref and the additional data
 * carries a url, articleId or assignmentId. In that case it copies articleId, url and the
 * launch-in-browser flag into Intent extras, marks the push as coming from OneSignal and starts
 * the activity from the stored context.
 */
package com.zb.sph.app.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.zb.sph.app.activity.MainActivity;
import com.zb.sph.app.util.AppPref;

import org.json.JSONObject;

public class ZBOneSignalPushReceiver implements OneSignal.NotificationOpenedHandler {

    public static final String KEY_FROM_PUSH_NOTIFICATION = "key.from.push.notification";
    /**
     * Extra whose value is set to "Onesignal" so the activity can tell where the push came from.
     */
    public static final String KEY_FROM = "key_from_onesignal";
    /**
     * These keys are read from the payload's additional data and reused unchanged as Intent extra
     * names.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_URL_LAUNCH_IN_BROWSER = "launchinbrowser";
    public static final String KEY_ARTICLE_ID = "articleId";
    public static final String KEY_ASSIGNMENT_ID = "assignmentId";

    private static final String TAG = ZBOneSignalPushReceiver.class.getSimpleName();
    private Context mContext;

    public ZBOneSignalPushReceiver(Context context) {
        mContext = context;
    }

    // This fires when a notification is opened by tapping on it.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        String message = result.notification.payload.body;
        JSONObject additionalData = result.notification.payload.additionalData;
        Log.d(TAG, "notificationOpened " + message);
        if(AppPref.isNotificationEnabled()){
            try {
                Log.d(TAG, "opened push from One Signal");
                // An assignmentId alone is enough to launch the activity, though only articleId
                // and url are copied into the Intent; payloads with none of the three keys do
                // nothing on tap.
                if (additionalData != null && (additionalData.has(KEY_URL) || additionalData.has(KEY_ASSIGNMENT_ID) || additionalData.has(KEY_ARTICLE_ID))) {
                    // The null fallback lets absent keys be left out of the Intent below.
                    String articleId = additionalData.optString(KEY_ARTICLE_ID, null);
                    String url = additionalData.optString(KEY_URL, null);
                    boolean launchInBrowser = additionalData.optBoolean(KEY_URL_LAUNCH_IN_BROWSER, false);
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("KEY_IS_PUSH_NOTIFICATION", true);
                    if (articleId != null)
                        intent.putExtra(KEY_ARTICLE_ID, articleId);

                    if (url != null)
                        intent.putExtra(KEY_URL, url);

                    intent.putExtra(KEY_FROM, "Onesignal");
                    intent.putExtra(KEY_URL_LAUNCH_IN_BROWSER, launchInBrowser);
                    // NEW_TASK is needed because the stored context need not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }else{
            Log.d(TAG,"isNotificationEnabled "+AppPref.isNotificationEnabled());
        }
    }
}
