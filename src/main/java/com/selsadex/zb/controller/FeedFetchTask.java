/*
 * Runs one feed download on a background thread. doInBackground reads the whole response, parses
 * it and caches it, and records a timeout or an error message in fields. onPostExecute then reads
 * those fields on the UI thread and fires exactly one callback.
 */
package com.selsadex.zb.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.selsadex.zb.controller.FeedFetchController.FEED;
import com.selsadex.zb.db.DbAdapter;
import com.selsadex.zb.model.Article;
import com.selsadex.zb.model.FeedFetchCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches one feed's JSON from its FeedDetails URL, parses it, stores it in the feed cache
 * (DbAdapter) and hands the articles to the callback on the UI thread.
 */
public class FeedFetchTask extends AsyncTask<String, Void, ArrayList<Article>> {
	private final FEED feed;
	private final FeedFetchCallBack callBack;
	private final Context context;
	/**
	 * Written only in doInBackground and read in onPostExecute; stays null when the exception has
	 * no message, so feedFetchError can receive null.
	 */
	private String error = null;
	private boolean timedOut = false;

	public FeedFetchTask(FEED feed, FeedFetchCallBack callBack, Context context) {
		this.feed = feed;
		this.callBack = callBack;
		this.context = context;
	}

	protected ArrayList<Article> doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(new FeedDetails(feed).getUrl()).openConnection();
			// Both limits are 15 s; passing either throws SocketTimeoutException, which is
			// reported as a timeout rather than an error.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// For a status of 400 or more HttpURLConnection throws here, so a server error reaches
			// the generic catch and feedFetchError.
			try (InputStream in = connection.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				// Runs whether reading succeeded or threw, so the connection is released on every
				// path.
				connection.disconnect();
			}
			String data = out.toString("UTF-8");
			// Parsing comes before saving, so a body that fails to parse is never cached and the
			// previous copy stays in the database.
			ArrayList<Article> articles = new FeedParser(feed).parseFeed(data);
			DbAdapter.getInstance(context).saveFeed(feed, data);
			return articles;
		} catch (SocketTimeoutException e) {
			timedOut = true;
		} catch (Exception e) {
			error = e.getMessage();
		}
		return null;
	}

	/**
	 * Null articles means one of the catches ran, so timeout takes priority and anything else is
	 * an error.
	 */
	protected void onPostExecute(ArrayList<Article> articles) {
		if (articles != null) {
			callBack.feedReady(articles);
		} else if (timedOut) {
			callBack.feedFetchTimeout();
		} else {
			callBack.feedFetchError(error);
		}
	}

	/**
	 * After cancel, AsyncTask calls this instead of onPostExecute, so a cancelled fetch reports
	 * only cancelledByUser.
	 */
	protected void onCancelled() {
		callBack.cancelledByUser();
	}
}
