/*
 * Declares a final class with no members; AnalyticsRoute.Companion holds one instance of it.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

public final class RouteCompanion {
}
