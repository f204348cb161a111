/*
 * Callback that receives a push message's badge, alert, custom extra and sound.
 */
package com.selsadex.sphpushnotificationandroidgcm;

public interface PushMessageReceiveDelegate {
	void receivedPushMessage(String badge, String alert, String customExtra, String sound);
}
