/*
 * Bridges WebView callbacks to Compose. Each override reads the current function from its State at
 * the moment the callback fires, so replacing a function in the state takes effect without
 * creating a new client. Page-finished also starts body-size observation through WebViewJsHelper.
 * The two error callbacks call the stored handler before the default WebViewClient behavior.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.State;

import app.browser.WebViewJsHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * WebViewClient that forwards its callbacks to functions held in Compose State.
 */
public final class StateWebViewClient extends WebViewClient {
    /**
     * These are read on every callback rather than cached, which is why the State objects are held
     * instead of the functions themselves.
     */
    final State<Function2<WebView, String, Unit>> $funOnPageFinished$delegate;
    final State<Function3<WebView, WebResourceRequest, WebResourceError, Unit>> $funOnReceivedError$delegate;
    final State<Function3<WebView, WebResourceRequest, WebResourceResponse, Unit>> $funOnReceivedHttpError$delegate;
    final State<Function2<WebView, String, Boolean>> $funOnShouldOverrideUrlLoading$delegate;

    public StateWebViewClient(final State<Function2<WebView, String, Unit>> state, final State<Function2<WebView, String, Boolean>> state2, final State<Function3<WebView, WebResourceRequest, WebResourceError, Unit>> state3, final State<Function3<WebView, WebResourceRequest, WebResourceResponse, Unit>> state4) {
        this.$funOnPageFinished$delegate = state;
        this.$funOnShouldOverrideUrlLoading$delegate = state2;
        this.$funOnReceivedError$delegate = state3;
        this.$funOnReceivedHttpError$delegate = state4;
    }

    @Override
    public final void onPageFinished(final WebView webView, final String s) {
        // Default handling runs before the stored function. Body-size observation starts only when
        // a WebView is given.
        super.onPageFinished(webView, s);
        this.$funOnPageFinished$delegate.getValue().invoke(webView, s);
        if (webView != null) {
            WebViewJsHelper.observeBodySize(webView);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final WebResourceRequest webResourceRequest) {
        Uri url;
        String s;
        // A null request, or a request without a URL, reaches the function as a null string.
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            s = url.toString();
        } else {
            s = null;
        }
        // The function's Boolean is returned as is: true stops the WebView from loading the URL,
        // and false lets it proceed.
        return this.$funOnShouldOverrideUrlLoading$delegate.getValue().invoke(webView, s).booleanValue();
    }

    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        // The older string-based overload goes to the same function, so both callback paths apply
        // one rule.
        return this.$funOnShouldOverrideUrlLoading$delegate.getValue().invoke(webView, s).booleanValue();
    }

    @Override
    public final void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        // The handler sees the error before the superclass's default handling; the HTTP error
        // override below keeps the same order.
        this.$funOnReceivedError$delegate.getValue().invoke(webView, webResourceRequest, webResourceError);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public final void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
        this.$funOnReceivedHttpError$delegate.getValue().invoke(webView, webResourceRequest, webResourceResponse);
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }
}
