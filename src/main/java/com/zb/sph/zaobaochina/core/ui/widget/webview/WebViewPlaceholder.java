/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview;

public final class WebViewPlaceholder {}
