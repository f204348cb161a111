/*
 * Defines the analytics route, a singleton that pairs the route value "analytics" with the payload
 * argument name "data" and prints as Analytics.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class AnalyticsEvent extends AnalyticsRoute {
    public static final AnalyticsEvent INSTANCE = new AnalyticsEvent("analytics", "data");

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AnalyticsEvent)) {
            return false;
        }
        return true;
    }

    /**
     * Returns a fixed constant, so all instances hash alike, which matches equals treating any two
     * AnalyticsEvent objects as equal.
     */
    @Override
    public int hashCode() {
        return -1614185085;
    }

    @NonNull
    @Override
    public String toString() {
        return "Analytics";
    }

    public AnalyticsEvent(String value, String argName) {
        super(value, argName);
    }
}
