/*
 * Starts network fetches of a feed or, where possible, answers from a cached database copy, and
 * reports results through a FeedFetchCallBack. getFeedFromDbIfNotExpired parses the stored entry
 * unless it is absent or expired, in which case it falls through to refreshFeed, which runs a
 * FeedFetchTask. At most one task is held in feedFetchTask, and cancelFeedFetch stops it. When
 * NetworkMonitorSingleton reports no connection, an AlertActivity is launched instead of a fetch.
 */
package com.selsadex.zb.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selsadex.zb.activities.AlertActivity;
import com.selsadex.zb.db.DbAdapter;
import com.selsadex.zb.db.Feed;
import com.selsadex.zb.model.Article;
import com.selsadex.zb.model.FeedFetchCallBack;
import com.zb.sph.app.pdf.controller.NetworkMonitorSingleton;

import java.util.ArrayList;

public class FeedFetchController{
		private Context mContext;
		private FeedFetchCallBack mFeedFetchCallBack; 
		FeedFetchTask feedFetchTask;
		private FEED feed;
		
		
		public void refreshFeed(final FEED feed,FeedFetchCallBack mFeedFetchCallBack,Context context,Activity activity){
			this.feed = feed;
			
			mContext = context;
			
			// Offline, no task is started and the callback is neither stored nor called.
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
			// Activity.
			if(!NetworkMonitorSingleton.instance.connected){
				Intent i = new Intent(mContext, AlertActivity.class);
				i.putExtra("ERROR", "No network. Please connect to wifi or 3g");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
				
			}else{
				this.mFeedFetchCallBack = mFeedFetchCallBack;
				//a running fetch is cancelled before a new one is started
				if(null != feedFetchTask){
					feedFetchTask.cancel(true);
				}
				feedFetchTask = new FeedFetchTask(feed, mFeedFetchCallBack, context);
				feedFetchTask.execute("");
			}
			
		}
		public enum FEED{
			FRONT_PAGE,
			SINGAPORE,
			CHINA,
			INTERNATIONAL,
			SEASIA,
			FORUM,
			MONEY,
			SPORTS,
			FUKAN,
			CARTOON,
			REALTIME,
			ZODIAC,
			HOROSCOPE,
			UNKNOWN
		}
		
		public FEED getFeed() {
			return feed;
		}
		
		
		public void getFeedFromDbIfNotExpired(FEED feed, FeedFetchCallBack mFeedFetchCallBack,Context context,Activity activity){
			mContext = context;
			this.mFeedFetchCallBack = mFeedFetchCallBack;
			DbAdapter dba = DbAdapter.getInstance(context);
			this.feed = feed;
			Feed dbEntry;
			boolean handled = false;
			try {
				dbEntry = dba.getFeed(feed);
				// handled becomes true as soon as getFeed returns. The offline alert below
				// therefore fires only when the database read threw, because the refreshFeed path
				// shows its own alert.
				handled = true;
				if(null == dbEntry){
					refreshFeed(feed,mFeedFetchCallBack,context,activity);
				}else if(dbEntry.checkIfExpired(context)){
					refreshFeed(feed,mFeedFetchCallBack,context,activity);
				}else{
					//feed was found in db and is also not expired
					FeedParser feedParser = new FeedParser(feed);
					try {
						ArrayList<Article> articleList = feedParser.parseFeed(dbEntry.getFeeddata());
						mFeedFetchCallBack.feedReady(articleList);
					} catch (Exception e) {
						//entry was found in db, but it could not be parsed
						mFeedFetchCallBack.feedFetchError(e.getMessage());
					}
					
				}
			} catch (Exception e1) {
				// This also catches exceptions thrown from refreshFeed, so a failed task start is
				// reported here too.
				mFeedFetchCallBack.feedFetchError("Error getting from db : "+e1.getMessage());
			}
			if(!handled && !NetworkMonitorSingleton.instance.connected){
				Intent i = new Intent(mContext, AlertActivity.class);
				i.putExtra("ERROR", "No network. Pleae connect to wifi or 3g");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			}
		}
		
		public void cancelFeedFetch(){
			if(null != feedFetchTask)
				feedFetchTask.cancel(true);
		}
	}
