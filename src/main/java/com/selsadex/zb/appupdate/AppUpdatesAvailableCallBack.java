package com.selsadex.zb.appupdate;

/** Told the result of the app update check (AppUpdateSingleton). */
public interface AppUpdatesAvailableCallBack {
	void updateAvailable(boolean force);

	void versionOk();
}
