/*
 * Registers or unregisters this device's push token with the push server from a background thread.
 * The constructor only stores settings. run() collects device, OS and app details, builds a form
 * whose fields up to the unregister flag are hashed, and posts it to the test or production
 * registration URL. Basic credentials for port 443 are attached. The development flag chooses the
 * server, the client factory and the value of the development field. Results appear as toasts on
 * the main thread: errors always, and the server reply only in development or when alerts are on.
 */
package com.selsadex.sphpushnotificationandroidgcm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RegistrationThread extends Thread implements Runnable {
	// members
	private Context context;
	private boolean development;
	private boolean showAlerts;
	private String appName;
	private String apiUserName;
	private String apiPassword;
	private String registrationId;
	private Exception exception;
	/**
	 * When true, the same request is sent with unregister=true, so one class covers both
	 * registering and unregistering.
	 */
	private boolean unregisterDontWantToReceivePushNotification;

	// constructor
	public RegistrationThread(final Context context, boolean development, boolean showAlerts, String appName, String apiUserName, String apiPassword, String registrationId,
			boolean unregisterDontWantToReceivePushNotification) {
		// Get context
		this.context = context;
		this.exception = null;
		this.development = development;
		this.showAlerts = showAlerts;
		this.appName = appName;
		this.apiUserName = apiUserName;
		this.apiPassword = apiPassword;
		this.registrationId = registrationId;
		this.unregisterDontWantToReceivePushNotification = unregisterDontWantToReceivePushNotification;
	}

	/**
	 * Performs network I/O, so it runs via start(); a direct call from the UI thread would block
	 * that thread.
	 */
	public void run() {

		String responseString = null;

		SphPushNotificationUtil util = new SphPushNotificationUtil();
		DefaultHttpClient httpclient = null;

		// Development obtains its client from util.getNewHttpClient(); production uses a default
		// DefaultHttpClient.
		if (!this.development) {
			httpclient = new DefaultHttpClient();
		} else {
			httpclient = (DefaultHttpClient) util.getNewHttpClient();
		}

		// The credentials are offered to any host, but only on port 443.
		Credentials creds = new UsernamePasswordCredentials(apiUserName, apiPassword);

		// Create an authentication scope
		AuthScope scope = new AuthScope(null, 443);

		// Specify the authentication scope and credentials
		httpclient.getCredentialsProvider().setCredentials(scope, creds);

		String urlToCall;
		// The same flag that picked the client selects the base URL; both branches append
		// REGISTATION_PATH.
		if (this.development) {
			urlToCall = SphPushNotificationSettings.TEST_SERVER + SphPushNotificationSettings.REGISTATION_PATH;
		} else {
			urlToCall = SphPushNotificationSettings.PRODUCTION_SERVER + SphPushNotificationSettings.REGISTATION_PATH;
		}
		Log.d("GCM", "URL to call : " + urlToCall);

		HttpPost httppost = new HttpPost(urlToCall);

		try {

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Looking up this app's own package supplies appversion; a lookup failure throws, is
			// caught below and becomes the error toast.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			// The same device id is reused by AppInfoUpdateThread, so both requests identify the
			// device the same way.
			String did = SphPushNotificationUtil.getDeviceId(context);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(14);
			nameValuePairs.add(new BasicNameValuePair("authid", apiUserName));
			nameValuePairs.add(new BasicNameValuePair("platform", SphPushNotificationSettings.PLATFORM));
			nameValuePairs.add(new BasicNameValuePair("deviceuid", did));
			// Manufacturer and model are joined with a colon, so manufacturer "Acme" and model
			// "X1" are sent as "Acme:X1".
			nameValuePairs.add(new BasicNameValuePair("devicemodel", Build.MANUFACTURER + ":" + Build.MODEL));
			// Sends the numeric API level as text, for example 21 becomes "21".
			nameValuePairs.add(new BasicNameValuePair("osversion", String.valueOf(android.os.Build.VERSION.SDK_INT)));
			nameValuePairs.add(new BasicNameValuePair("appname", appName));
			nameValuePairs.add(new BasicNameValuePair("appversion", info.versionName));
			nameValuePairs.add(new BasicNameValuePair("devicetoken", this.registrationId));
			// The push badge, alert and sound permissions are always sent as "Y", and location
			// permission is always sent as "N".
			nameValuePairs.add(new BasicNameValuePair("pushbadge", "Y"));
			nameValuePairs.add(new BasicNameValuePair("pushalert", "Y"));
			nameValuePairs.add(new BasicNameValuePair("pushsound", "Y"));
			nameValuePairs.add(new BasicNameValuePair("locpermission", "N"));

			// Both flags are always present as the strings "true" or "false", so the hash input
			// keeps the same field order in every case.
			if (this.development) {
				nameValuePairs.add(new BasicNameValuePair("development", "true"));
			} else {
				nameValuePairs.add(new BasicNameValuePair("development", "false"));
			}
			if (this.unregisterDontWantToReceivePushNotification) {
				nameValuePairs.add(new BasicNameValuePair("unregister", "true"));
			} else {
				nameValuePairs.add(new BasicNameValuePair("unregister", "false"));
			}

			// hash
			String verificationString = util.generateVerificationString(nameValuePairs);
			// The hash covers all fourteen pairs above, in order, and is appended after them.
			nameValuePairs.add(new BasicNameValuePair("hash", verificationString));

			// bundleid and appinfo10 are added after the hash, so they are sent but not hashed;
			// anything added here stays outside the hash input.
			nameValuePairs.add(new BasicNameValuePair("bundleid", context.getPackageName()));
			nameValuePairs.add(new BasicNameValuePair("appinfo10", "gcm"));
			// Logs the full form, including the hash, at debug level.
			Log.d("SphPush", "nameValuePairs value " + nameValuePairs.toString());

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response;
			// An HttpClient is executed through New Relic's HttpInstrumentation.execute, which
			// still performs the POST.
			if (!(httpclient instanceof HttpClient)) {
				response = httpclient.execute(httppost);
			} else {
				response = HttpInstrumentation.execute((HttpClient) httpclient, httppost);
			}

			// Get the response
			InputStream is = response.getEntity().getContent();
			// Reply lines are appended with their line breaks removed, producing one continuous
			// string.
			BufferedReader r = new BufferedReader(new InputStreamReader(is));
			StringBuilder total = new StringBuilder();
			for (String line; (line = r.readLine()) != null;) {
				total.append(line);
			}

			// response
			responseString = total.toString();

		} catch (Exception e) {
			if (e != null)
				Log.e("PUSH", "exception2: " + e.getStackTrace().toString());
			// Stored so the error toast can be raised after the finally block.
			this.exception = e;
		} finally {
			if (httpclient != null) {
				// Executed whether or not the request failed; this closes only expired pooled
				// connections and leaves the client open.
				httpclient.getConnectionManager().closeExpiredConnections();
			}
			// On success the body has already been read, so aborting only frees the connection;
			// after an error it cancels the request.
			if (httppost != null) {
				httppost.abort();
			}
		}

		// The reply toast needs development mode or showAlerts, and a reply that was read
		// completely.
		if ((this.development || this.showAlerts) && responseString != null)
			showToast("GCM registration : " + responseString, context);

		// responseString is set only as the last step of the try block, so at most one of the two
		// toasts is shown.
		if (this.exception != null)
			showToast("GCM registration task: " + this.exception.getMessage(), context);

	}

	public void showToast(final String message, final Context context) {
		// Hands the toast to the main looper because this worker thread has none; the message is
		// also logged when the toast runs.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				Log.d("SphPush", "message = " + message);

				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

}
