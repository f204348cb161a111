/*
 * Turns off content selection in a WebView through WebViewJsHelper. PageSizeWebViewHandler posts
 * it to the UI thread after a page loads.
 */
package com.zb.sph.zaobaochina.app.handler;

import android.webkit.WebView;

import app.browser.WebViewJsHelper;

public final class WebViewRunnable implements Runnable {

    @Override
    public final void run() {
        WebView webView = this.webView;
        // A null WebView makes run a no-op instead of throwing.
        if (webView != null) {
            WebViewJsHelper.INSTANCE.getClass();
            WebViewJsHelper.disableContentSelection(webView);
        }
    }

    public final WebView webView;

    public WebViewRunnable(WebView webView) {
        this.webView = webView;
    }
}
