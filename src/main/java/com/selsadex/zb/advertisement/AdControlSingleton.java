/*
 * Holds one shared set of four ad switches. loadSettingsFromServer picks the URL from the build
 * type and app type and sends an asynchronous request; the switches change only when its answer
 * arrives, so getters called earlier return the previous values, "OFF" at first. Other classes
 * read the switches through the getters, as BlurbAdManager does for the in-headline ads.
 */
package com.selsadex.zb.advertisement;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.buildsetting.BuildSetting;
import com.selsadex.zb.buildsetting.ZbChinaContstants;
import com.selsadex.zb.buildsetting.ZbSingaporeContstants;

import org.json.JSONObject;

/**
 * The ad switches ("ON"/"OFF" per ad slot) from the ad control URL of the build and app type.
 * Every slot stays "OFF" until the server's settings have been read.
 */
public class AdControlSingleton {
	public static AdControlSingleton instance = new AdControlSingleton();

	private String splashAdOn = "OFF";
	private String articleBannerAdOn = "OFF";
	private String listingBottomAdOn = "OFF";
	private String inHeadlineAdOn = "OFF";

	private AdControlSingleton() {
	}

	public void loadSettingsFromServer(Context context) {
		boolean china = ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA;
		String url;
		// DEVELOPMENT and PRODUCTION have their own URLs, and any other build type uses the demo
		// one.
		switch (BuildSetting.buildType) {
		case DEVELOPMENT:
			url = china ? ZbChinaContstants.DEV_AD_CONTROL_URL : ZbSingaporeContstants.DEV_AD_CONTROL_URL;
			break;
		case PRODUCTION:
			url = china ? ZbChinaContstants.PROD_AD_CONTROL_URL : ZbSingaporeContstants.PROD_AD_CONTROL_URL;
			break;
		default:
			url = china ? ZbChinaContstants.DEMO_AD_CONTROL_URL : ZbSingaporeContstants.DEMO_AD_CONTROL_URL;
			break;
		}
		new AQuery(context).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject settings, AjaxStatus status) {
				// A null answer, as from a failed request, leaves every switch as it was.
				if (settings != null) {
					// The current value is the fallback, so a missing key keeps it: an answer
					// holding only splashAdOn "ON" changes just that switch.
					splashAdOn = settings.optString("splashAdOn", splashAdOn);
					articleBannerAdOn = settings.optString("articleBannerAdOn", articleBannerAdOn);
					listingBottomAdOn = settings.optString("listingBottomAdOn", listingBottomAdOn);
					inHeadlineAdOn = settings.optString("inHeadlineAdOn", inHeadlineAdOn);
				}
			}
		});
	}

	public String getSplashAdOn() {
		return splashAdOn;
	}

	public String getArticleBannerAdOn() {
		return articleBannerAdOn;
	}

	public String getListingBottomAdOn() {
		return listingBottomAdOn;
	}

	public String getInHeadlineAdOn() {
		return inHeadlineAdOn;
	}
}
