/*
 * Shows or hides a pair of arrow images beside a horizontal scroll view, based on how far the view
 * has been scrolled. Each touch recomputes the scrollable length as the first child's measured
 * width minus the display width, then picks which arrows to show. The listener never consumes the
 * touch. The two hide methods let callers turn off either arrow directly.
 */
package com.selsadex.zb.custom;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

public class TopMenuScrollViewListener implements View.OnTouchListener
{
	private HorizontalScrollView mHorizontalScrollView;
	private ImageView mLeftArrow;
	private ImageView mRightArrow;
	private Context mContext;
	private int mScrollViewLength;
	private Point outSize;
		
	public TopMenuScrollViewListener(HorizontalScrollView horizontalScrollView,ImageView leftArrow,ImageView rightArrow, Context context)
	{
		mHorizontalScrollView=horizontalScrollView;
		mLeftArrow=leftArrow;
		mRightArrow=rightArrow;
		mContext=context;
		mScrollViewLength=0;
		// The left arrow starts hidden because a new scroll view sits at offset zero.
		mLeftArrow.setVisibility(View.INVISIBLE);
		
		outSize = new Point(0,0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int x = mHorizontalScrollView.getScrollX();
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		
		// Scrollable length = content width minus display width; falls back to getSize() if getWidth() fails
		try {
			mScrollViewLength = mHorizontalScrollView.getChildAt(0).getMeasuredWidth()-wm.getDefaultDisplay().getWidth();
		} catch (Exception e) {
			wm.getDefaultDisplay().getSize(outSize);
			mScrollViewLength = mHorizontalScrollView.getChildAt(0).getMeasuredWidth()-outSize.x;
		}
		
		// Under 100 pixels only the right arrow shows, beyond the scrollable length only the left
		// shows, and otherwise both show. For example, with content 1500 wide on a 1080 display
		// the length is 420, so scrollX 50 shows the right arrow only and scrollX 200 shows both.
		if(x<100)
		{
			mLeftArrow.setVisibility(View.INVISIBLE);
			mRightArrow.setVisibility(View.VISIBLE);
		}
		else if(x>mScrollViewLength)
		{
			mRightArrow.setVisibility(View.INVISIBLE);
			mLeftArrow.setVisibility(View.VISIBLE);
		}
		else
		{
			mRightArrow.setVisibility(View.VISIBLE);
			mLeftArrow.setVisibility(View.VISIBLE);
		}
		
		// Returning false leaves the event unconsumed, so the scroll view still scrolls.
		return false;
	}
	
	public void hideRightArrow()
	{
		if(mRightArrow!=null)
			mRightArrow.setVisibility(View.INVISIBLE);
	}
	
	public void hideLeftArrow()
	{
		if(mLeftArrow!=null)
			mLeftArrow.setVisibility(View.INVISIBLE);
	}
}
