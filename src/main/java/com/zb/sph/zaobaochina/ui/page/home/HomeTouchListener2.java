/*
 * Touch listener bound to one category row. It forwards each motion event, together with the
 * adapter and that row's view holder, to NewsCategoryAdapter.onDragTouch, and the boolean result
 * tells Android whether the event was consumed.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.view.MotionEvent;
import android.view.View;

public final class HomeTouchListener2 implements View.OnTouchListener {
    public final NewsCategoryAdapter gestureHandler;
    public final CategoryViewHolder touchState;

    public HomeTouchListener2(NewsCategoryAdapter newsCategoryAdapter, CategoryViewHolder categoryViewHolder) {
        this.gestureHandler = newsCategoryAdapter;
        this.touchState = categoryViewHolder;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return NewsCategoryAdapter.onDragTouch(this.gestureHandler, this.touchState, motionEvent);
    }
}
