/*
 * doInBackground does no work. The task exists only to run onPostExecute on the UI thread, where
 * the pager's adapter is refreshed or attached.
 */
package com.selsadex.zb.headerview;

import android.os.AsyncTask;
import androidx.viewpager.widget.ViewPager;

/** Tells the header pager's adapter, on the UI thread, that its articles changed. */
public class NotifyDataSetChangedTask extends AsyncTask<Void, Void, Void> {
	private final MyFragmentPagerAdapter adapter;
	private final ViewPager viewPager;

	public NotifyDataSetChangedTask(MyFragmentPagerAdapter adapter, ViewPager viewPager) {
		this.adapter = adapter;
		this.viewPager = viewPager;
	}

	protected Void doInBackground(Void... params) {
		return null;
	}

	protected void onPostExecute(Void result) {
		// A pager already holding this adapter is only notified. Otherwise setAdapter attaches the
		// adapter and builds its pages.
		if (viewPager.getAdapter() == adapter) {
			adapter.notifyDataSetChanged();
		} else {
			viewPager.setAdapter(adapter);
		}
	}
}
