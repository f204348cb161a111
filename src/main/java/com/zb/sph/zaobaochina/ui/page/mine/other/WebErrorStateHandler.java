/*
 * Turns WebView load failures into a WebLoadErrorType written to a shared Compose state. kind 0
 * handles resource errors reported by onReceivedError. Any other kind handles HTTP errors reported
 * by onReceivedHttpError, counting only main-frame requests.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.data.web.WebLoadErrorType;
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class WebErrorStateHandler implements Function3 {

    public final MutableState $errorState;
    /**
     * Must match the callback this handler is attached to. The third argument is cast to
     * WebResourceError for kind 0 and to WebResourceResponse otherwise, so a non-null argument of
     * the other type throws ClassCastException.
     */
    public final int kind;

    public WebErrorStateHandler(final MutableState state, final int kind) {
        this.kind = kind;
        this.$errorState = state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final int kind = this.kind;
        final WebView webView = (WebView) o;
        // Only the HTTP branch needs the request, to check whether it targets the main frame.
        final WebResourceRequest webResourceRequest = (WebResourceRequest) o2;
        switch (kind) {
            case 0:
                {
                    // File-not-found sets None. Otherwise isNetworkErrorCode decides: true gives
                    // Network, false gives Server. This branch applies to every request, not only
                    // the main frame.
                    final WebResourceError webResourceError = (WebResourceError) o3;
                    // -14: WebViewClient.ERROR_FILE_NOT_FOUND
                    final WebLoadErrorType type = (webResourceError != null && webResourceError.getErrorCode() == -14) ? WebLoadErrorType.None
                            : NetworkUtils.INSTANCE.isNetworkErrorCode(webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null)
                            ? WebLoadErrorType.Network : WebLoadErrorType.Server;
                    this.$errorState.setValue(type);
                    return Unit.INSTANCE;
                }
            default:
                {
                    final WebResourceResponse webResourceResponse = (WebResourceResponse) o3;
                    // HTTP errors for subresources, or with a null request, leave the state
                    // unchanged.
                    if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                        // A 404 gives None without consulting isServerError. Any other status, or
                        // a null response passed as a null code, gives Server when isServerError
                        // returns true and Network otherwise.
                        final WebLoadErrorType type = (webResourceResponse != null && webResourceResponse.getStatusCode() == 404) ? WebLoadErrorType.None
                                : NetworkUtils.INSTANCE.isServerError(webResourceResponse != null ? Integer.valueOf(webResourceResponse.getStatusCode()) : null, null, 0)
                                ? WebLoadErrorType.Server : WebLoadErrorType.Network;
                        this.$errorState.setValue(type);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
