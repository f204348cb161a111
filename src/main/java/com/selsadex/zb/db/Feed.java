package com.selsadex.zb.db;

import android.content.Context;

import com.selsadex.zb.buildsetting.CommonConstants;

/** A cached feed: its JSON and when it was fetched; it expires after CommonConstants.REFRESH_FEED_AFTER. */
public class Feed {
	private final String feeddata;
	private final long fetchedAt;

	public Feed(String feeddata, long fetchedAt) {
		this.feeddata = feeddata;
		this.fetchedAt = fetchedAt;
	}

	public String getFeeddata() {
		return feeddata;
	}

	public boolean checkIfExpired(Context context) {
		return System.currentTimeMillis() - fetchedAt > CommonConstants.REFRESH_FEED_AFTER;
	}
}
