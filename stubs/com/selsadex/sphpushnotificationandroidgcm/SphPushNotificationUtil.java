/*
 * Stand-in for the push SDK's helper (not in the tree; no registry serves the SDK): the device id
 * is the Android id, the verification hash a SHA-1 of the request's values in order, the client a
 * plain Apache HTTP client.
 */
package com.selsadex.sphpushnotificationandroidgcm;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class SphPushNotificationUtil {

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public HttpClient getNewHttpClient() {
		return new DefaultHttpClient();
	}

	public String generateVerificationString(List<NameValuePair> pairs) {
		StringBuilder values = new StringBuilder();
		for (NameValuePair pair : pairs) {
			values.append(pair.getValue());
		}
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(values.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
