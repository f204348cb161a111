package com.zb.sph.zaobaochina.app.handler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebViewKeyListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handler for web view page size changes.
 *
 * @param onPageSizeObserver Callback invoked when page size changes
 * @param jsBridge           WebJsBridge instance for JavaScript communication
 * @param useDarkTheme       Whether dark theme should be applied
 * @param rootView           View whose context hosts the web view
 */
public record PageSizeWebViewHandler(
        Function1<Integer, Unit> onPageSizeObserver,
        WebJsBridge jsBridge,
        boolean useDarkTheme,
        View rootView
) implements WebViewKeyListener {

    /**
     * Dark mode is set on every page load, before the helper is posted.
     */
    @Override
    public void onPageLoaded(WebView webView) {
        // Set dark mode for JavaScript bridge
        jsBridge.setDarkMode(useDarkTheme);

        // Run the web view helper on the UI thread when the root view is hosted by an activity
        Context context = rootView.getContext();
        // Only an Activity context can post to the UI thread here; any other context, including a
        // wrapper around an activity, silently skips the helper.
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity != null) {
            // The helper touches the web view, so it is posted to the UI thread whatever thread
            // reports the load.
            activity.runOnUiThread(new WebViewRunnable(webView));
        }
    }

    @Override
    public void onPageSizeChanged(int pagerSize) {
        // Forwards the size unchanged, on the thread that reported it.
        onPageSizeObserver.invoke(pagerSize);
    }
}
