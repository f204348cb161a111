/*
 * Defines the web route, a singleton with value "web" whose argument is ARG_NAME_URL.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class WebRoute extends AnalyticsRoute {
    public static final WebRoute INSTANCE = new WebRoute("web", ARG_NAME_URL);

    /**
     * Equality is by type only, so any two WebRoute objects are equal, and hashCode returns a
     * constant so hashing agrees.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 890318609;
    }

    @NonNull
    @Override
    public String toString() {
        return "Web";
    }

    public WebRoute(String value, String argName) {
        super(value, argName);
    }
}
