/*
 * Reports a NestedScrollWebView to accessibility services as a ScrollView and performs one-page
 * forward and backward scrolls on it. The event and node-info methods read the host's scrollY and
 * getScrollRange(), and performAccessibilityAction moves the host through smoothScrollTo, so the
 * same range decides both what is advertised and where a scroll can land. The class holds no
 * state, so one instance can serve any number of views. Every host passed in must be a
 * NestedScrollWebView, or the cast throws ClassCastException.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class NestedScrollAccessibilityDelegate extends AccessibilityDelegateCompat {

    @Override
    public final void onInitializeAccessibilityEvent(final View host,
                                                     final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        final NestedScrollWebView webView = (NestedScrollWebView) host;
        event.setClassName(ScrollView.class.getName());
        // Scrollable only when the content is taller than the visible extent; a range of 0 means
        // there is nothing to scroll.
        final boolean scrollable = webView.getScrollRange() > 0;
        event.setScrollable(scrollable);
        event.setScrollX(webView.getScrollX());
        event.setScrollY(webView.getScrollY());
        event.setMaxScrollX(webView.getScrollX());
        event.setMaxScrollY(webView.getScrollRange());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View host,
                                                        final AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        final NestedScrollWebView webView = (NestedScrollWebView) host;
        info.setClassName(ScrollView.class.getName());
        // Actions are offered only on an enabled view with a positive range. BACKWARD is offered
        // when not at the top and FORWARD when below the range, so with range 500 a view at
        // scrollY 0 offers only FORWARD and one at 500 offers only BACKWARD.
        if (webView.isEnabled()) {
            final int scrollRange = webView.getScrollRange();
            if (scrollRange > 0) {
                info.setScrollable(true);
                if (webView.getScrollY() > 0) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                }
                if (webView.getScrollY() < scrollRange) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                }
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(final View host,
                                                    final int action,
                                                    final Bundle args) {
        // The base delegate gets the first chance at every action; only actions it does not handle
        // reach the scroll cases below.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        final NestedScrollWebView webView = (NestedScrollWebView) host;
        if (!webView.isEnabled()) {
            return false;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                // One page is the view height minus its vertical padding. With height 1000 and
                // padding 20 top and 30 bottom, the page is 950, so from scrollY 200 with range
                // 800 the target is min(1150, 800) = 800.
                final int viewportHeight = webView.getHeight()
                        - webView.getPaddingBottom()
                        - webView.getPaddingTop();
                final int targetScrollY =
                        Math.min(webView.getScrollY() + viewportHeight, webView.getScrollRange());
                // Returning false when the target equals the current position, as at the bottom,
                // tells the service that nothing moved.
                if (targetScrollY != webView.getScrollY()) {
                    webView.smoothScrollTo(0, targetScrollY);
                    return true;
                }
                return false;
            }
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                final int viewportHeight = webView.getHeight()
                        - webView.getPaddingBottom()
                        - webView.getPaddingTop();
                // Backward scrolling stops at 0. From scrollY 300 with a 950 page, the target is
                // max(-650, 0) = 0.
                final int targetScrollY = Math.max(webView.getScrollY() - viewportHeight, 0);
                if (targetScrollY != webView.getScrollY()) {
                    webView.smoothScrollTo(0, targetScrollY);
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
