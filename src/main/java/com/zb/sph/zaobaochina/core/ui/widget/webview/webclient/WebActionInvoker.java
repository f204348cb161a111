package com.zb.sph.zaobaochina.core.ui.widget.webview.webclient;

import kotlin.jvm.functions.Function0;

/**
 * Lazy supplier for CyletorWebViewClient, chosen by kind: 0 the app API repo, 1 the news API repo,
 * 2 the bookmark query, anything else the asset loader.
 */
public final class WebActionInvoker implements Function0 {
    public final int kind;
    public final CyletorWebViewClient owner;

    public WebActionInvoker(CyletorWebViewClient cyletorWebViewClient, int i) {
        this.kind = i;
        this.owner = cyletorWebViewClient;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CyletorWebViewClient.fetchAppApiRepo(this.owner);
            case 1:
                return CyletorWebViewClient.fetchNewsApiRepo(this.owner);
            case 2:
                return CyletorWebViewClient.fetchBookmarkQuery(this.owner);
            default:
                return CyletorWebViewClient.createAssetLoader(this.owner);
        }
    }
}
