/*
 * Defines the Safari route, a singleton with value "safari" whose argument is named "url", the
 * same text as ARG_NAME_URL.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class SafariRoute extends AnalyticsRoute {
    public static final SafariRoute INSTANCE = new SafariRoute("safari", "url");

    /**
     * Any two SafariRoute objects are equal, and hashCode returns a constant.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SafariRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1940633251;
    }

    @NonNull
    @Override
    public String toString() {
        return "Safari";
    }

    public SafariRoute(String value, String argName) {
        super(value, argName);
    }
}
