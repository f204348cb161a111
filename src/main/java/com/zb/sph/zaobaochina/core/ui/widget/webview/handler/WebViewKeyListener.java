package com.zb.sph.zaobaochina.core.ui.widget.webview.handler;

import android.webkit.WebView;

/**
 * Hears a web page's load and the page height its template reports (HeightObserverPlugin).
 */
public interface WebViewKeyListener {
    void onPageLoaded(WebView webView);

    void onPageSizeChanged(int pagerSize);
}
