/*
 * Presents a NestedScrollWebView to accessibility services as a ScrollView. It advertises forward
 * and backward scrolling from the host's scrollY and getScrollRange() and performs them one page
 * at a time through smoothScrollTo. Its code matches NestedScrollAccessibilityDelegate, while
 * NestedScrollWebView installs that class rather than this one. Each host must be a
 * NestedScrollWebView, or the cast throws ClassCastException.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ScrollAccessibilityDelegate extends AccessibilityDelegateCompat {

    @Override
    public final void onInitializeAccessibilityEvent(final View host,
                                                     final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        final NestedScrollWebView webView = (NestedScrollWebView) host;
        event.setClassName(ScrollView.class.getName());
        // Reported as scrollable only when getScrollRange() is above 0, meaning the content is
        // taller than the visible extent.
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
        // Nothing is advertised for a disabled view or one with zero range. Otherwise BACKWARD is
        // added above the top and FORWARD below the range, so at scrollY 0 with range 500 only
        // FORWARD is added.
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
        // Actions the base delegate handles return at once; only the rest reach the scroll cases.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        final NestedScrollWebView webView = (NestedScrollWebView) host;
        if (!webView.isEnabled()) {
            return false;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                // A page is the height minus the top and bottom padding. Height 1000 with 20 and
                // 30 padding gives 950, so from scrollY 200 with range 800 the target is capped at
                // 800.
                final int viewportHeight = webView.getHeight()
                        - webView.getPaddingBottom()
                        - webView.getPaddingTop();
                final int targetScrollY =
                        Math.min(webView.getScrollY() + viewportHeight, webView.getScrollRange());
                // An unchanged target, as at the bottom, returns false, so the service knows
                // nothing scrolled.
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
                // Backward scrolling is floored at 0: from scrollY 300 with a 950 page, the target
                // is 0.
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
