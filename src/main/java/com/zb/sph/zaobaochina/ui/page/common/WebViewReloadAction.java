/*
 * Marks the swipe refresh state as refreshing and then reloads the web view. Both kinds behave the
 * same way.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import android.webkit.WebView;

import androidx.compose.runtime.State;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebViewReloadAction implements Function0 {
    public final int kind;
    public final WebView webView;
    public final State refreshState;

    public WebViewReloadAction(WebView webView, State state, int kind) {
        this.kind = kind;
        this.webView = webView;
        this.refreshState = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((UltraSwipeRefreshState) this.refreshState.getValue()).setRefreshing(true);
                // The refreshing flag is already true when the reload starts. The state is read at
                // call time, so the current UltraSwipeRefreshState value is used rather than one
                // captured at construction.
                this.webView.reload();
                return Unit.INSTANCE;
            default:
                ((UltraSwipeRefreshState) this.refreshState.getValue()).setRefreshing(true);
                this.webView.reload();
                return Unit.INSTANCE;
        }
    }
}
