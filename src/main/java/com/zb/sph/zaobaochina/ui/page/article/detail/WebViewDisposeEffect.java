/*
 * When the effect leaves composition, calls onPause on the WebView held in the state.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class WebViewDisposeEffect implements androidx.compose.runtime.DisposableEffectResult {
    final androidx.compose.runtime.MutableState webViewState;

    public WebViewDisposeEffect(androidx.compose.runtime.MutableState mutableState) {
        this.webViewState = mutableState;
    }

    /**
     * The state must hold a non-null WebView; a null value throws NullPointerException.
     */
    @Override
    public final void dispose() {
        ((android.webkit.WebView) this.webViewState.getValue()).onPause();
    }
}
