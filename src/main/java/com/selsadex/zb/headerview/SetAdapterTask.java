package com.selsadex.zb.headerview;

import android.os.AsyncTask;
import androidx.viewpager.widget.ViewPager;

/** Hands the header pager its adapter on the UI thread once the current layout pass is done. */
public class SetAdapterTask extends AsyncTask<Void, Void, Void> {
	private final MyFragmentPagerAdapter adapter;
	private final ViewPager viewPager;

	public SetAdapterTask(MyFragmentPagerAdapter adapter, ViewPager viewPager) {
		this.adapter = adapter;
		this.viewPager = viewPager;
	}

	protected Void doInBackground(Void... params) {
		return null;
	}

	protected void onPostExecute(Void result) {
		viewPager.setAdapter(adapter);
	}
}
