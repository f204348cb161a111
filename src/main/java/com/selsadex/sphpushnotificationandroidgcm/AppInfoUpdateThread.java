/*
 * Sends one app-info key/value pair for this device to the push server from a background thread.
 * The constructor only stores its arguments. run() creates the client, adds basic credentials for
 * port 443, posts a hashed form to the test or production APPINFO_UPDATE URL and reads the reply.
 * The caller's key is used as the form field name and the value as its content. Results are
 * reported as toasts posted to the main looper: errors always, and the reply only in development
 * or when alerts are on.
 */
package com.selsadex.sphpushnotificationandroidgcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

public class AppInfoUpdateThread extends Thread implements Runnable {
	// members
	private Context context;
	private boolean development;
	private boolean showAlerts;
	private String appName;
	private String apiUserName;
	private String apiPassword;
	private String appInfoKey;
	private String appInfoValue;
	/**
	 * Written only in the catch block of run(); it is read afterward to decide whether to toast an
	 * error.
	 */
	private Exception exception;

	// constructor
	public AppInfoUpdateThread(final Context context, boolean development, boolean showAlerts, String appName, String apiUserName, String apiPassword, String appInfoKey,
			String appInfoValue) {
		// Get context
		this.context = context;
		this.exception = null;
		this.development = development;
		this.showAlerts = showAlerts;
		this.appName = appName;
		this.apiUserName = apiUserName;
		this.apiPassword = apiPassword;
		this.appInfoKey = appInfoKey;
		this.appInfoValue = appInfoValue;
	}

	/**
	 * Blocking network call, so it is meant to run through start() on this thread rather than on
	 * the UI thread.
	 */
	public void run() {

		String responseString = null;

		SphPushNotificationUtil util = new SphPushNotificationUtil();
		DefaultHttpClient httpclient = null;

		// Development takes its client from util.getNewHttpClient(); production builds a default
		// one.
		if (!this.development) {
			httpclient = new DefaultHttpClient();
		} else {
			httpclient = (DefaultHttpClient) util.getNewHttpClient();
		}

		// The basic-auth credentials apply to any host, but only on port 443.
		Credentials creds = new UsernamePasswordCredentials(apiUserName, apiPassword);

		// Create an authentication scope
		AuthScope scope = new AuthScope(null, 443);

		// Specify the authentication scope and credentials
		httpclient.getCredentialsProvider().setCredentials(scope, creds);

		String urlToCall;
		// The development flag picks the test or production base URL; both append APPINFO_UPDATE.
		if (this.development) {
			urlToCall = SphPushNotificationSettings.TEST_SERVER + SphPushNotificationSettings.APPINFO_UPDATE;
		} else {
			urlToCall = SphPushNotificationSettings.PRODUCTION_SERVER + SphPushNotificationSettings.APPINFO_UPDATE;
		}
		Log.d("GCM", "URL to call : " + urlToCall);

		HttpPost httppost = new HttpPost(urlToCall);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(10);

			nameValuePairs.add(new BasicNameValuePair("authid", apiUserName));
			nameValuePairs.add(new BasicNameValuePair("platform", SphPushNotificationSettings.PLATFORM));
			nameValuePairs.add(new BasicNameValuePair("appname", appName));
			nameValuePairs.add(new BasicNameValuePair("deviceuid", SphPushNotificationUtil.getDeviceId(context)));
			// The caller's key becomes the field name itself; for key "color" and value "blue" the
			// form carries color=blue next to the fixed fields.
			nameValuePairs.add(new BasicNameValuePair(appInfoKey, appInfoValue));
			// hash
			String verificationString = util.generateVerificationString(nameValuePairs);
			// The hash covers the five pairs above in order, including the caller's key and value.
			nameValuePairs.add(new BasicNameValuePair("hash", verificationString));

			// bundleid is added after the hash, so it is sent but not covered by the hash.
			nameValuePairs.add(new BasicNameValuePair("bundleid", context.getPackageName()));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response;
			// An HttpClient is executed through New Relic's HttpInstrumentation, which performs
			// the same POST.
			if (!(httpclient instanceof HttpClient)) {
				response = httpclient.execute(httppost);
			} else {
				response = HttpInstrumentation.execute((HttpClient) httpclient, httppost);
			}

			// Get the response
			InputStream is = response.getEntity().getContent();
			// Reply lines are concatenated with their line breaks removed.
			BufferedReader r = new BufferedReader(new InputStreamReader(is));
			StringBuilder total = new StringBuilder();
			for (String line; (line = r.readLine()) != null;) {
				total.append(line);
			}

			// response
			responseString = total.toString();

		} catch (Exception e) {
			// Unlike the other request threads, the error is not logged here; it is only stored
			// for the toast below.
			this.exception = e;
		} finally {
			if (httpclient != null) {
				// Runs on success and on failure; only expired pooled connections are closed, and
				// the client is left open.
				httpclient.getConnectionManager().closeExpiredConnections();
			}
			if (httppost != null) {
				// After a successful read this just releases the connection; after an error it
				// cancels the pending request.
				httppost.abort();
			}
		}

		// The reply is toasted only in development or with alerts on, and only if the body was
		// read completely.
		if ((this.development || this.showAlerts) && responseString != null)
			showToast("GCM appinfoupdate: " + responseString, context);

		// Error toasts appear whatever the alert settings, using the exception's message, which
		// may be null.
		if (this.exception != null)
			showToast("GCM appinfoupdate task: " + this.exception.getMessage(), context);
	}

	public void showToast(final String message, final Context context) {
		// Null message or context is skipped silently instead of being posted to the main thread.
		if (message != null && context != null) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

}
