/*
 * Detaches the article page's callbacks from its WebView when a Compose disposable effect ends.
 * Only a WebView of type EmbeddedArticlePagerWebView is changed; a null state value or any other
 * WebView type leaves everything as it is.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.core.ui.widget.pager.EmbeddedArticlePagerWebView;

public final class WebViewCleanupEffect implements DisposableEffectResult {
    final MutableState zbWebViewDelegate;

    public WebViewCleanupEffect(final MutableState zbWebViewDelegate) {
        this.zbWebViewDelegate = zbWebViewDelegate;
    }

    @Override
    public final void dispose() {
        final WebView view = (WebView) this.zbWebViewDelegate.getValue();
        final EmbeddedArticlePagerWebView embeddedView;
        if (view instanceof EmbeddedArticlePagerWebView) {
            embeddedView = (EmbeddedArticlePagerWebView)view;
        }
        else {
            embeddedView = null;
        }
        if (embeddedView != null) {
            // The touch-active callback gets the shared no-op consumer instead of null, while both
            // horizontal pager callbacks are set to null.
            embeddedView.setOnTouchActiveChange(NoOpBooleanConsumer.INSTANCE);
            embeddedView.setOnHorizontalPagerScroll(null);
            embeddedView.setOnHorizontalPagerScrollEnd(null);
        }
    }
}
