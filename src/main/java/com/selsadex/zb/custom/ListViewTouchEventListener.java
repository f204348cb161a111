package com.selsadex.zb.custom;

/** Told by CustomListView when the user pulls the list (ZBBaseActivity hides the bottom banner). */
public interface ListViewTouchEventListener {
	void hideAnyBottomBannerShowing();
}
