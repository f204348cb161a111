package com.selsadex.zb.appupdate;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.selsadex.zb.activities.ZBBaseActivity;
import com.selsadex.zb.buildsetting.BuildSetting;
import com.selsadex.zb.buildsetting.ZbChinaContstants;
import com.selsadex.zb.buildsetting.ZbSingaporeContstants;
import com.selsadex.zb.subscription.SubscriptionEnabledCallbak;

import org.json.JSONObject;

/**
 * The app settings check (update URL of the build, app and store type): the latest version code,
 * whether the update is forced, where to get it, and whether the paywall is on. The paywall stays
 * on unless the server's answer switches it off; a failed check completes with it on.
 */
public class AppUpdateSingleton {
	public static AppUpdateSingleton instance = new AppUpdateSingleton();

	private boolean checkCompleted = false;
	private boolean payWallOn = true;
	private boolean updatesAvailable = false;
	private boolean forceToUpdate = false;
	private String launchUrl = null;

	private AppUpdateSingleton() {
	}

	public void checkServerSettingsAndTakeAction(final Context context, final AppUpdatesAvailableCallBack updateCallBack,
			final SubscriptionEnabledCallbak subscriptionCallBack) {
		boolean china = ZBBaseActivity.appType == ZBBaseActivity.APP_TYPE.ZBCHINA;
		boolean production = BuildSetting.buildType == BuildSetting.BUILD_TYPE.PRODUCTION;
		String url;
		if (china && BuildSetting.storeType == BuildSetting.STORE_TYPE.CHINA_MOBILE) {
			url = production ? ZbChinaContstants.PROD_APP_UPDATE_URL_CHINA_TELECOM : ZbChinaContstants.DEV_APP_UPDATE_URL_CHINA_TELECOM;
		} else if (china) {
			url = production ? ZbChinaContstants.PROD_APP_UPDATE_URL : ZbChinaContstants.DEV_APP_UPDATE_URL;
		} else {
			url = production ? ZbSingaporeContstants.PROD_APP_UPDATE_URL : ZbSingaporeContstants.DEV_APP_UPDATE_URL;
		}
		new AQuery(context).ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject settings, AjaxStatus status) {
				if (settings != null) {
					try {
						int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
						updatesAvailable = settings.optInt("versionCode", installed) > installed;
					} catch (Exception e) {
						updatesAvailable = false;
					}
					forceToUpdate = updatesAvailable && settings.optBoolean("forceToUpdate", false);
					launchUrl = settings.optString("launchUrl", null);
					payWallOn = settings.optBoolean("payWallOn", true);
				}
				checkCompleted = true;
				if (payWallOn) {
					subscriptionCallBack.payWallIsOn();
				} else {
					subscriptionCallBack.payWallIsOff();
				}
				if (updatesAvailable) {
					updateCallBack.updateAvailable(forceToUpdate);
				} else {
					updateCallBack.versionOk();
				}
			}
		});
	}

	/** Forgets the last check, so the next one starts afresh (paywall on until it answers). */
	public void reset() {
		checkCompleted = false;
		payWallOn = true;
		updatesAvailable = false;
		forceToUpdate = false;
		launchUrl = null;
	}

	public boolean isCheckCompleted() {
		return checkCompleted;
	}

	public boolean isPayWallOn() {
		return payWallOn;
	}

	public boolean isUpdatesAvailable() {
		return updatesAvailable;
	}

	public boolean isForceToUpdate() {
		return forceToUpdate;
	}

	public String getLaunchUrl() {
		return launchUrl;
	}
}
