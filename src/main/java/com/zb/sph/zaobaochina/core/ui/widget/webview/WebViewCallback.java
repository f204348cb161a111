/*
 * Declares an interface with no methods, so a class can implement it without adding any code.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview;

public interface WebViewCallback {
}
