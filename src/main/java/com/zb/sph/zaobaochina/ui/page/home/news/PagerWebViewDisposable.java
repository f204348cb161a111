/*
 * Cleans up a WebView inside a pager when its Compose effect is disposed. If the view is a
 * PagerNestedScrollWebView, both horizontal pager scroll callbacks are set to null, so the view
 * drops its references to the callbacks it was given.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;

import com.zb.sph.zaobaochina.core.ui.widget.pager.PagerNestedScrollWebView;

public final class PagerWebViewDisposable implements DisposableEffectResult {
    final WebView webView;

    public PagerWebViewDisposable(WebView webView) {
        this.webView = webView;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        WebView view = this.webView;
        PagerNestedScrollWebView pagerNestedScrollWebView;
        // Any other WebView, or a null one, fails the instanceof test and is left untouched.
        if (view instanceof PagerNestedScrollWebView) {
            pagerNestedScrollWebView = (PagerNestedScrollWebView) view;
        } else {
            pagerNestedScrollWebView = null;
        }
        if (pagerNestedScrollWebView != null) {
            pagerNestedScrollWebView.setOnHorizontalPagerScroll(null);
            pagerNestedScrollWebView.setOnHorizontalPagerScrollEnd(null);
        }
    }
}
