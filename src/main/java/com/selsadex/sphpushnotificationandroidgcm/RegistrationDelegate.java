/*
 * Callback for raw intents and for registration results: token, sender id, error, JSON and
 * foreground state.
 */
package com.selsadex.sphpushnotificationandroidgcm;

import android.content.Intent;

public interface RegistrationDelegate {
	void receivedMessage(Intent message);

	void registerTokenWithYourPushServer(String registrationId, String gcm, String senderId, String errorMessage, String messageJson, boolean foreground);
}
