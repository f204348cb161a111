/*
 * Stand-in for the push SDK's server settings (the SDK's settings class is not in the tree and no
 * registry serves the SDK; its push server can't be had): the servers are loopback addresses, the
 * paths the request kinds the SDK's threads send.
 */
package com.selsadex.sphpushnotificationandroidgcm;

public final class SphPushNotificationSettings {
	public static final String PRODUCTION_SERVER = "http://127.0.0.1/push";
	public static final String TEST_SERVER = "http://127.0.0.1/push-test";
	public static final String REGISTATION_PATH = "/register";
	public static final String ACK_PATH = "/acknowledge";
	public static final String APPINFO_UPDATE = "/appinfo";
	public static final String PLATFORM = "android";

	private SphPushNotificationSettings() {
	}
}
