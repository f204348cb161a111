package com.zb.sph.zaobaochina.ui.viewmodel.mine.other;

import android.webkit.JavascriptInterface;

public final class BodySizeBridge {
    final WebBrowserViewModel webBrowserViewModel;
    public BodySizeBridge(WebBrowserViewModel viewModel) {
        this.webBrowserViewModel = viewModel;
    }

    // Called from the page's JavaScript with the observed HTML body size; only the height is kept
    @JavascriptInterface
    public final void receiveObserverHtmlBodySize(int width, int height) {
        // The WebView calls bridge methods on its own background thread, so this state write
        // happens off the UI thread.
        webBrowserViewModel.getProxyContainerHeight().setIntValue(height);
    }
}
