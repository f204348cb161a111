/*
 * Defines the home page route, a singleton with value "homepage" whose argument is named "from",
 * the same text as ARG_NAME_FROM.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class HomePageRoute extends AnalyticsRoute {
    public static final HomePageRoute INSTANCE = new HomePageRoute("homepage", "from");

    /**
     * Any two HomePageRoute objects are equal, and the constant hashCode keeps hashing consistent
     * with that.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomePageRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1315066255;
    }

    @NonNull
    @Override
    public String toString() {
        return "HomePage";
    }

    public HomePageRoute(String value, String argName) {
        super(value, argName);
    }
}
