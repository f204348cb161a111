package com.selsadex.zb.subscription;

/** Told whether the server's app settings switch the paywall on (AppUpdateSingleton). */
public interface SubscriptionEnabledCallbak {
	void payWallIsOn();

	void payWallIsOff();
}
