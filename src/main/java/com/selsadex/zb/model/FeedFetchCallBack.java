package com.selsadex.zb.model;

import java.util.ArrayList;

/** Result of a feed fetch (FeedFetchController, FeedFetchTask). */
public interface FeedFetchCallBack {
	void feedReady(ArrayList<Article> articleList);
	void feedFetchError(String error);
	void feedFetchTimeout();
	void cancelledByUser();
}
