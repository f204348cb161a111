/*
 * Declares an empty interface; implementing it requires no methods at all.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview;

public interface WebViewCallbacks {}
