/*
 * Lazy supplier for ZBWebChromeClient, chosen by kind: 0 loads the app global config, and any
 * other value loads the bookmark query, each through the owner's static helper on every invoke.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.webclient;

import kotlin.jvm.functions.Function0;

public final class WebHelperInvoker implements Function0 {
    public final int kind;
    public final ZBWebChromeClient owner;

    public WebHelperInvoker(ZBWebChromeClient zBWebChromeClient, int i) {
        this.kind = i;
        this.owner = zBWebChromeClient;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ZBWebChromeClient.loadAppGlobalConfig(this.owner);
            default:
                return ZBWebChromeClient.loadBookmarkQuery(this.owner);
        }
    }
}
