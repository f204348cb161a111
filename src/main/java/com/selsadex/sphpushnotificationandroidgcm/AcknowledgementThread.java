/*
 * Posts an acknowledgement for one queued push message to the push server from a background
 * thread. The constructor only stores its arguments, and run() does all the work. run() builds an
 * HTTP client, adds basic credentials, posts a hashed form to the test or production
 * acknowledgement URL and reads the reply into a single string. The development flag chooses both
 * the server and how the client is created. A request error is always shown as a toast, while the
 * server reply is toasted only in development or when alerts are on.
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

public class AcknowledgementThread extends Thread implements Runnable {
	// members
	private Context context;
	private boolean development;
	private boolean showAlerts;
	private String appName;
	private String apiUserName;
	private String apiPassword;
	private String queueId;
	/**
	 * Set only by the catch block in run(); a non-null value after the request is what triggers
	 * the error toast.
	 */
	private Exception exception;

	// constructor
	public AcknowledgementThread(final Context context, boolean development, boolean showAlerts, String appName, String apiUserName, String apiPassword, String queueId) {
		// Get context
		this.context = context;
		this.exception = null;
		this.development = development;
		this.showAlerts = showAlerts;
		this.appName = appName;
		this.apiUserName = apiUserName;
		this.apiPassword = apiPassword;
		this.queueId = queueId;
	}

	/**
	 * Does blocking network I/O, so it is started with start(); calling run() directly on the UI
	 * thread would block that thread.
	 */
	public void run() {

		String responseString = null;

		SphPushNotificationUtil util = new SphPushNotificationUtil();
		DefaultHttpClient httpclient = null;

		// Production uses a plain DefaultHttpClient; development gets its client from
		// util.getNewHttpClient() and casts it.
		if (!this.development) {
			httpclient = new DefaultHttpClient();
		} else {
			httpclient = (DefaultHttpClient) util.getNewHttpClient();
		}

		// The credentials are scoped to any host on port 443, so they are offered only to requests
		// on that port.
		Credentials creds = new UsernamePasswordCredentials(apiUserName, apiPassword);

		// Create an authentication scope
		AuthScope scope = new AuthScope(null, 443);

		// Specify the authentication scope and credentials
		httpclient.getCredentialsProvider().setCredentials(scope, creds);

		String urlToCall;
		// The same development flag that chose the client also chooses the base URL; both branches
		// append ACK_PATH.
		if (this.development) {
			urlToCall = SphPushNotificationSettings.TEST_SERVER + SphPushNotificationSettings.ACK_PATH;
		} else {
			urlToCall = SphPushNotificationSettings.PRODUCTION_SERVER + SphPushNotificationSettings.ACK_PATH;
		}
		Log.d("GCM", "URL to call : " + urlToCall);

		HttpPost httppost = new HttpPost(urlToCall);

		try {

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(14);
			nameValuePairs.add(new BasicNameValuePair("authid", apiUserName));
			nameValuePairs.add(new BasicNameValuePair("queueid", queueId));
			nameValuePairs.add(new BasicNameValuePair("appname", appName));
			nameValuePairs.add(new BasicNameValuePair("platform", SphPushNotificationSettings.PLATFORM));

			// hash
			String verificationString = util.generateVerificationString(nameValuePairs);
			// The hash is computed over the four pairs added above, in that order, and is appended
			// after them, so it is never part of its own input.
			nameValuePairs.add(new BasicNameValuePair("hash", verificationString));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response;
			// Executes the POST; an HttpClient is handed to New Relic's
			// HttpInstrumentation.execute, which also runs the request.
			if (!(httpclient instanceof HttpClient)) {
				response = httpclient.execute(httppost);
			} else {
				response = HttpInstrumentation.execute((HttpClient) httpclient, httppost);
			}

			// Get the response
			InputStream is = response.getEntity().getContent();
			// Lines are joined without separators, so a reply body of "OK" followed by "queued" on
			// the next line becomes "OKqueued".
			BufferedReader r = new BufferedReader(new InputStreamReader(is));
			StringBuilder total = new StringBuilder();
			for (String line; (line = r.readLine()) != null;) {
				total.append(line);
			}

			// response
			responseString = total.toString();

		} catch (Exception e) {
			if (e != null)
				Log.e("PUSH", "exception1: " + e.getStackTrace().toString());
			// Kept so the error can be toasted after the finally block has run.
			this.exception = e;
		} finally {
			if (httpclient != null) {
				// Only discards pooled connections that have already expired; the client itself is
				// not shut down.
				httpclient.getConnectionManager().closeExpiredConnections();
			}
			if (httppost != null) {
				// On success the body is already copied into responseString, so aborting only
				// releases the connection; on failure it cancels any request still open.
				httppost.abort();
			}
		}

		// The reply is toasted only in development or with alerts on, and only when reading it
		// completed.
		if ((this.development || this.showAlerts) && responseString != null)
			showToast("GCM acknowledgement: " + responseString, context);

		// responseString is assigned as the last step of the try block, so at most one of the two
		// toasts appears; the error toast ignores the alert settings.
		if (this.exception != null)
			showToast("GCM acknowledgement task: " + this.exception.getMessage(), context);

	}

	/**
	 * Posts the toast to the main looper because run() executes on a worker thread that has no
	 * Looper.
	 */
	public void showToast(final String message, final Context context) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}

}
