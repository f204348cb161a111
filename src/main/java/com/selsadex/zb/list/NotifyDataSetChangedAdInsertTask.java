package com.selsadex.zb.list;

import android.os.AsyncTask;

import com.selsadex.zb.custom.CustomListView;

/** After ads were inserted into the article list, tells the list (on the UI thread) to redraw. */
public class NotifyDataSetChangedAdInsertTask extends AsyncTask<Void, Void, Void> {
	private final LazyAdapter adapter;
	private final CustomListView listView;

	public NotifyDataSetChangedAdInsertTask(LazyAdapter adapter, CustomListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	protected Void doInBackground(Void... params) {
		return null;
	}

	protected void onPostExecute(Void result) {
		adapter.notifyDataSetChanged();
		if (listView != null) {
			listView.invalidateViews();
		}
	}
}
