/*
 * Declares a final utility class with no fields or methods.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

public final class AnalyticsUtil {
}
