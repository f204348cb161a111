/*
 * An empty final class with no members, so it holds no state.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.handler;

public final class WebViewHandlerHolder {

}
