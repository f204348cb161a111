package com.zb.sph.zaobaochina.core.ui.widget.webview;

import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge that receives scroll events from the page.
 */
public final class WebScrollBridge {

    public static final int $stable = 8;

    private WebViewCallback listener;

    /**
     * Only methods with this annotation can be called from page script.
     */
    @JavascriptInterface
    public final void onScroll(int scrollY) {}
}
