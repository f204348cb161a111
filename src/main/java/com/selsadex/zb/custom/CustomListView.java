package com.selsadex.zb.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * The news list: while its pull monitor is on (PullMonitorEnableChecking turns it on when the
 * first item shows), a drag on it is reported to the ListViewTouchEventListener.
 */
public class CustomListView extends ListView {
	private ListViewTouchEventListener listViewTouchListener;
	private boolean pullMonitorEnabled = true;

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListViewTouchListener(ListViewTouchEventListener listener) {
		this.listViewTouchListener = listener;
	}

	public void setPullMonitorEnabled(boolean enabled) {
		this.pullMonitorEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pullMonitorEnabled && listViewTouchListener != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
			listViewTouchListener.hideAnyBottomBannerShowing();
		}
		return super.onTouchEvent(ev);
	}
}
