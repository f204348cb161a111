/*
 * An interface with no methods, so implementing it adds no obligations.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.handler;

public interface WebViewLoadListener {

}
