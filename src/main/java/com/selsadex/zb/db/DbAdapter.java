/*
 * Keeps one row per feed in SQLite, keyed by the feed enum's name. saveFeed replaces that row with
 * new JSON and the current time. getFeed reads it back as a Feed, or null when nothing was stored.
 */
package com.selsadex.zb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selsadex.zb.controller.FeedFetchController.FEED;

/** The feed cache: the last JSON fetched for each feed, with its fetch time (SQLite). */
public class DbAdapter extends SQLiteOpenHelper {
	private static DbAdapter instance;

	/**
	 * Synchronized so concurrent first calls from different threads share one helper; the
	 * application context avoids holding an activity.
	 */
	public static synchronized DbAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new DbAdapter(context.getApplicationContext());
		}
		return instance;
	}

	private DbAdapter(Context context) {
		super(context, "zbfeeds.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// name is the primary key, which lets the CONFLICT_REPLACE insert in saveFeed overwrite a
		// feed's row instead of adding another.
		db.execSQL("CREATE TABLE feed (name TEXT PRIMARY KEY, feeddata TEXT, fetched INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Feed getFeed(FEED feed) {
		try (Cursor c = getReadableDatabase().rawQuery("SELECT feeddata, fetched FROM feed WHERE name = ?", new String[] { feed.name() })) {
			// fetched holds epoch milliseconds from saveFeed, the unit Feed.checkIfExpired
			// compares against.
			return c.moveToFirst() ? new Feed(c.getString(0), c.getLong(1)) : null;
		}
	}

	public void saveFeed(FEED feed, String feeddata) {
		ContentValues values = new ContentValues();
		values.put("name", feed.name());
		values.put("feeddata", feeddata);
		values.put("fetched", System.currentTimeMillis());
		getWritableDatabase().insertWithOnConflict("feed", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
