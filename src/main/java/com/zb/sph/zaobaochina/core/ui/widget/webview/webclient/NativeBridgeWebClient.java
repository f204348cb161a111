/*
 * Specializes WebJsBridge for an Activity and a NestedScrollWebView, passing both to the parent
 * constructor and keeping its own reference to the Activity.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.webclient;

import android.app.Activity;

import com.zb.sph.zaobaochina.app.handler.WebJsBridge;
import com.zb.sph.zaobaochina.core.ui.widget.webview.NestedScrollWebView;

public final class NativeBridgeWebClient extends WebJsBridge {
    public static final int $stable = 8;

    public static final String JAVASCRIPT_INTERFACE_ALIAS_NAME = "android";
    public static final String JAVASCRIPT_INTERFACE_NAME = "_zbnative";
    public static final NativeBridgeCompanion Companion = new NativeBridgeCompanion();
    /**
     * Kept apart from whatever the parent stores, set once in the constructor and never
     * reassigned.
     */
    private final Activity context;

    public NativeBridgeWebClient(Activity context, NestedScrollWebView view) {
        super(context, view);
        this.context = context;
    }

}
