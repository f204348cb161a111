/*
 * Extends NativeCallHandler to react when web content asks to show or hide a full-screen custom
 * view. Showing records the WebView's vertical scroll offset in shared state, marks the custom
 * view as visible, and hands the view and its callback to onShowCustomNativeView. Hiding runs
 * onHideCustomNativeView, clears the visible flag and, when an offset was recorded, scrolls the
 * WebView back to it. The two calls communicate through the MutableState objects passed in.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.app.handler.NativeCallHandler;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import logging.AppLogger;

public final class CustomViewChromeClient extends NativeCallHandler {
    final CoroutineScope coroutineScope;
    final MutableState<Boolean> isWebviewCustomViewVisibleDelegate;
    final Function0<Unit> onHideCustomNativeView;
    final Function2<View, WebChromeClient.CustomViewCallback, Unit> onShowCustomNativeView;
    final MutableState<Integer> webViewScrollOffsetYDelegate;
    final MutableState<WebView> zbWebViewDelegate;

    public CustomViewChromeClient(final Context context, final NavBackStack navBackStack, final Function2 onShowCustomNativeView, final MutableState zbWebViewDelegate, final MutableState webViewScrollOffsetYDelegate, final MutableState isWebviewCustomViewVisibleDelegate, final Function0 onHideCustomNativeView, final CoroutineScope coroutineScope) {
        super(context, navBackStack);
        this.onShowCustomNativeView = onShowCustomNativeView;
        this.zbWebViewDelegate = zbWebViewDelegate;
        this.webViewScrollOffsetYDelegate = webViewScrollOffsetYDelegate;
        this.isWebviewCustomViewVisibleDelegate = isWebviewCustomViewVisibleDelegate;
        this.onHideCustomNativeView = onHideCustomNativeView;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public final void hideCustomView() {
        this.onHideCustomNativeView.invoke();
        this.isWebviewCustomViewVisibleDelegate.setValue(Boolean.FALSE);
        // Restore the scroll offset saved when the custom view was shown
        if (this.webViewScrollOffsetYDelegate.getValue() != null) {
            // The WebView scrolls back to the saved offset once it has laid out again.
            final WebView webView = this.zbWebViewDelegate.getValue();
            // Unboxes the saved Integer; the null check above guards this, though the state is
            // read a second time here.
            final int offsetY = this.webViewScrollOffsetYDelegate.getValue();
            if (webView != null) {
                // Only Y changes, because the current X scroll is passed back as it is. The saved
                // offset is not cleared here, so it is still present on the next hide.
                webView.post(() -> webView.scrollTo(webView.getScrollX(), offsetY));
            }
        }
    }

    @Override
    public final void showCustomView(final View view, final WebChromeClient.CustomViewCallback customViewCallback) {
        final State webViewState = this.zbWebViewDelegate;
        final MutableState<Integer> webViewScrollOffsetState = this.webViewScrollOffsetYDelegate;
        Object unit;
        try {
            final Result.Companion companion = Result.Companion;
            // The offset is recorded only while the WebView is attached, meaning it has both a
            // parent and a window token; otherwise the previously saved value is left in place.
            if (((WebView) webViewState.getValue()).getParent() != null && ((WebView) webViewState.getValue()).getWindowToken() != null) {
                webViewScrollOffsetState.setValue(((WebView) webViewState.getValue()).getScrollY());
            }
            unit = Unit.INSTANCE;
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            unit = ResultKt.createFailure(t);
        }
        final MutableState<Integer> webViewScrollOffsetState2 = this.webViewScrollOffsetYDelegate;
        final Throwable e = (unit instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) unit).exception : null);
        // On failure the saved offset is cleared to null, so hideCustomView then skips the scroll
        // restore.
        if (e != null) {
            webViewScrollOffsetState2.setValue(null);
            AppLogger.d("ArticleFragmentPage[onShowCustomView]", e);
        }
        // These two steps run whether or not the offset was recorded, so a failure never stops the
        // custom view from being shown.
        this.isWebviewCustomViewVisibleDelegate.setValue(Boolean.TRUE);
        this.onShowCustomNativeView.invoke(view, customViewCallback);
    }
}
