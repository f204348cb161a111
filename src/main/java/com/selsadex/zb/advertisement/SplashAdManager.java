/*
 * Fetches the splash ad HTML on a background thread and, when a usable response arrives, stores it
 * in SplashAdData and opens AdTouchActivity. The constructor picks the URL from the app type and
 * then the build type. A fetch runs only when the splash switch in AdControlSingleton is on. The
 * context given to the constructor starts the activity and is cast to Activity for the transition,
 * so it has to be an Activity.
 */
package com.selsadex.zb.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.example.zbcommon.R;
import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.buildsetting.BuildSetting;
import com.selsadex.zb.buildsetting.ZbChinaContstants;
import com.selsadex.zb.buildsetting.ZbSingaporeContstants;

import java.util.Random;

public class SplashAdManager {

    private Context mContext;
    private String adUrlString;
    /**
     * Set on the first trigger and never cleared in this class, so each instance starts at most
     * one fetch.
     */
    private boolean adFetchInProgress;
    private boolean demoMode;

    static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3";

    public SplashAdManager(Context context) {
        mContext = context;
        adFetchInProgress = false;
        demoMode = false;

        switch (ZBBaseActivity.appType) {
            case ZBCHINA:
                switch (BuildSetting.buildType) {
                    case DEVELOPMENT:
                        adUrlString = ZbChinaContstants.DEV_AD_SPLASH_URL;
                        break;
                    case PRODUCTION:
                        adUrlString = ZbChinaContstants.PROD_AD_SPLASH_URL;
                        break;
                    default:
                        demoMode = true;
                        adUrlString = ZbChinaContstants.DEMO_AD_SPLASH_URL;
                        break;
                }
                break;

            case ZBSINGAPORE:
                switch (BuildSetting.buildType) {
                    case DEVELOPMENT:
                        adUrlString = ZbSingaporeContstants.DEV_AD_SPLASH_URL;
                        // The second assignment overrides the first, so for ZBSINGAPORE
                        // adUrlString ends up null in every build type.
                        adUrlString = null;
                        break;
                    case PRODUCTION:
                        adUrlString = ZbSingaporeContstants.PROD_AD_SPLASH_URL;
                        adUrlString = null;
                        break;
                    default:
                        demoMode = true;
                        adUrlString = ZbSingaporeContstants.DEMO_AD_SPLASH_URL;
                        adUrlString = null;
                        break;
                }
                break;
            default:
                adUrlString = null;
                break;
        }
    }

    public void triggerAdFetchAndShowWhenLoaded(final Activity activity) {

        if (!adFetchInProgress) {
            adFetchInProgress = true;
            (new Thread() {
                @Override
                public void run() {
                    super.run();

                    System.setProperty("http.keepAlive", "false");
                    Random random = new Random();

                    // Zero when the splash switch equals "on", ignoring case.
                    int adOn = AdControlSingleton.instance.getSplashAdOn().compareToIgnoreCase("on");

                    try {
                        if (adOn == 0) {
                            final String url;
                            // nextInt(900) yields 0 to 899, so the appended suffix runs from 99 to
                            // 998.
                            if (!demoMode) {
                                // random suffix on the ad URL
                                url = adUrlString + Integer.toString(99 + random.nextInt(900));
                            } else {
                                url = adUrlString;
                            }

                            AQuery myAquery = new AQuery(activity);
                            AjaxCallback<String> acb = new AjaxCallback<String>() {
                                @Override
                                public void callback(String url, String object, AjaxStatus status) {
                                    // Only HTTP 200 with a body longer than 30 characters opens
                                    // the ad; any other response does nothing and is not retried.
                                    if (status.getCode() == 200) {
                                        if (object.length() > 30) {
                                            SplashAdData.instance.setHtmlString(object);
                                            Intent intent = new Intent(mContext, AdTouchActivity.class);
                                            // The new-task flag is set because mContext may not be
                                            // an Activity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("SPLASH_AD", "true");
                                            // Passes the base URL without the random suffix that
                                            // was actually requested.
                                            intent.putExtra("URL", adUrlString);
                                            // mContext must be an Activity, because the next line
                                            // casts it to apply the slide animations.
                                            mContext.startActivity(intent);
                                            ((Activity) mContext).overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                                        }
                                    }

                                }
                            };
                            acb.header("User-Agent", USER_AGENT);
                            myAquery.ajax(url, String.class, acb);
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while building and sending the request are only
                        // logged, and the in-progress flag stays set.
                        Log.e("ERROR", "splash ad error: " + e.getMessage());
                    }
                }
            }).start();
        }
    }

}
