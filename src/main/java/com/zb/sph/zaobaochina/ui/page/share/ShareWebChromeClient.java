/*
 * Chrome client for the share WebView that writes page load progress and JavaScript console output
 * to the app log under ShareArticleFragment's tag.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import logging.AppLogger;

public final class ShareWebChromeClient extends WebChromeClient {

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        AppLogger.log(ShareArticleFragment.TAG, "网页加载进度：" + i);
        super.onProgressChanged(webView, i);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String tag = ShareArticleFragment.TAG;
        // A null message is still logged: the line number and source print as "null" and the text
        // as empty.
        Integer valueOf = consoleMessage != null ? Integer.valueOf(consoleMessage.lineNumber()) : null;
        String sourceId = null;
        if (consoleMessage != null) {
            sourceId = consoleMessage.sourceId();
        }
        String message;
        if (consoleMessage == null || (message = consoleMessage.message()) == null) {
            message = "";
        }
        AppLogger.log(tag, "Web Console: LineNumber=" + valueOf + ", SourceID=" + sourceId + ", Message=" + message);
        // Returning true tells the WebView the message was handled, so it skips its own default
        // console logging.
        return true;
    }

    @Override
    public final void onConsoleMessage(String message, int i, String sourceID) {
        AppLogger.log(ShareArticleFragment.TAG, "Web Console: LineNumber=" + i + ", SourceID=" + sourceID + ", Message=" + (message == null ? "" : message));
    }
}
