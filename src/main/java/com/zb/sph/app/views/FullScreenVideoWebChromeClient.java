/*
 * Plays web content's fullscreen custom view, such as a video, inside a black, screen-filling
 * frame attached to the activity's content view. The constructor builds that frame hidden and
 * attaches it once. onShowCustomView puts the supplied view into it and reveals it, and
 * onHideCustomView hides it and detaches the view, so each show is paired with one hide.
 */
package com.zb.sph.app.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class FullScreenVideoWebChromeClient extends WebChromeClient {

    public ViewGroup parentView = null;
    public FrameLayout fullscreenFrame = null;

    public FullScreenVideoWebChromeClient(Activity activity) {
        super();
        parentView = (ViewGroup) activity.findViewById(android.R.id.content);
        fullscreenFrame = new FrameLayout(activity);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        fullscreenFrame.setLayoutParams(params);
        fullscreenFrame.setBackgroundColor(Color.BLACK);
        // GONE keeps the frame from taking space or covering the page until a custom view arrives.
        fullscreenFrame.setVisibility(View.GONE);
        parentView.addView(fullscreenFrame);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        fullscreenFrame.addView(view);
        fullscreenFrame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        fullscreenFrame.setVisibility(View.GONE);
        // Emptying the frame lets the next show add a new view without stacking it on the previous
        // one.
        fullscreenFrame.removeAllViews();
    }

}
