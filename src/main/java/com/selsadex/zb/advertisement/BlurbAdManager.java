/*
 * Shares one fetch state across all callers. triggerAdFetch sends three requests at once, one per
 * slot, and each answer fills its slot in the ads array and counts toward answered; the third
 * answer clears the in-progress flag and hands all slots to the delegate. The delegate used is
 * whichever one is set when that third answer arrives.
 */
package com.selsadex.zb.advertisement;

import android.app.Activity;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.buildsetting.BuildSetting;
import com.selsadex.zb.buildsetting.ZbChinaContstants;
import com.selsadex.zb.buildsetting.ZbSingaporeContstants;

import java.util.Random;

/**
 * Process-wide fetcher of the three in-list (blurb) ads of the in-headline ad URLs. When all three
 * requests have answered, the delegate gets them together (null for a slot without an ad).
 */
public class BlurbAdManager {
	public static BlurbAdManager instance = new BlurbAdManager();

	private BlurbAdReadyCallback delegate = null;
	private boolean adFetchInProgress = false;
	private final BlurbAdData[] ads = new BlurbAdData[3];
	private int answered;

	private BlurbAdManager() {
	}

	public void setDelegate(BlurbAdReadyCallback delegate) {
		this.delegate = delegate;
	}

	/** Calls made while a fetch is running, or with the in-headline ads switched off, do nothing. */
	public void triggerAdFetch(Activity activity) {
		// Case is ignored, so "ON" and "on" both let the fetch start, and any other value, "OFF"
		// included, returns at once.
		if (adFetchInProgress || AdControlSingleton.instance.getInHeadlineAdOn().compareToIgnoreCase("on") != 0) {
			return;
		}
		adFetchInProgress = true;
		// Reset together with the flag so the count starts from zero for each fetch.
		answered = 0;
		boolean china = ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA;
		String[] urls;
		switch (BuildSetting.buildType) {
		case DEVELOPMENT:
			urls = china ? new String[] { ZbChinaContstants.DEV_AD_IN_HEADLINE1_URL, ZbChinaContstants.DEV_AD_IN_HEADLINE2_URL, ZbChinaContstants.DEV_AD_IN_HEADLINE3_URL }
					: new String[] { ZbSingaporeContstants.DEV_AD_IN_HEADLINE1_URL, ZbSingaporeContstants.DEV_AD_IN_HEADLINE2_URL, ZbSingaporeContstants.DEV_AD_IN_HEADLINE3_URL };
			break;
		case PRODUCTION:
			urls = china ? new String[] { ZbChinaContstants.PROD_AD_IN_HEADLINE1_URL, ZbChinaContstants.PROD_AD_IN_HEADLINE2_URL, ZbChinaContstants.PROD_AD_IN_HEADLINE3_URL }
					: new String[] { ZbSingaporeContstants.PROD_AD_IN_HEADLINE1_URL, ZbSingaporeContstants.PROD_AD_IN_HEADLINE2_URL, ZbSingaporeContstants.PROD_AD_IN_HEADLINE3_URL };
			break;
		default:
			urls = china ? new String[] { ZbChinaContstants.DEMO_AD_IN_HEADLINE1_URL, ZbChinaContstants.DEMO_AD_IN_HEADLINE2_URL, ZbChinaContstants.DEMO_AD_IN_HEADLINE3_URL }
					: new String[] { ZbSingaporeContstants.DEMO_AD_IN_HEADLINE1_URL, ZbSingaporeContstants.DEMO_AD_IN_HEADLINE2_URL, ZbSingaporeContstants.DEMO_AD_IN_HEADLINE3_URL };
			break;
		}
		Random random = new Random();
		AQuery aq = new AQuery(activity);
		for (int i = 0; i < 3; i++) {
			final int slot = i;
			// Cleared first so a slot that fails this time does not keep the last fetch's ad.
			ads[slot] = null;
			AjaxCallback<String> cb = new AjaxCallback<String>() {
				@Override
				public void callback(String url, String html, AjaxStatus status) {
					// An ad counts only with status 200 and a body of more than 30 characters;
					// otherwise the slot stays null but still counts as answered.
					if (status.getCode() == 200 && html != null && html.length() > 30) {
						BlurbAdData ad = new BlurbAdData();
						// Slot i takes the i-th value of the ad id enum.
						ad.setBlurbAdId(BlurbAdData.BLUBR_AD_ID.values()[slot]);
						ad.setHtmlString(html);
						ads[slot] = ad;
					}
					if (++answered == 3) {
						adFetchInProgress = false;
						if (delegate != null) {
							delegate.adsReady(ads[0], ads[1], ads[2]);
						}
					}
				}
			};
			cb.header("User-Agent", SplashAdManager.USER_AGENT);
			// Appends a number from 99 to 998 to the URL: nextInt(900) gives 0 to 899, so 0 adds
			// "99" and 899 adds "998".
			aq.ajax(urls[slot] + Integer.toString(99 + random.nextInt(900)), String.class, cb);
		}
	}
}
