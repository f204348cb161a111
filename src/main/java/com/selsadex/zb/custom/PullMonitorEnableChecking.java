package com.selsadex.zb.custom;

import android.widget.AbsListView;

/** Turns the list's pull monitor on only while the list shows its first item. */
public class PullMonitorEnableChecking implements AbsListView.OnScrollListener {
	private final CustomListView listView;

	public PullMonitorEnableChecking(CustomListView listView) {
		this.listView = listView;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.setPullMonitorEnabled(firstVisibleItem == 0);
	}
}
