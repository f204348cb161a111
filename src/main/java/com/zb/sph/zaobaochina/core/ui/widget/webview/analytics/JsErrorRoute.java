/*
 * Defines the JS error route, a singleton with value "jsError" and payload argument "data".
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class JsErrorRoute extends AnalyticsRoute {
    public static final JsErrorRoute INSTANCE = new JsErrorRoute("jsError", "data");

    /**
     * Equality depends only on the class, so any two JsErrorRoute objects are equal, and hashCode
     * returns a fixed value to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JsErrorRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1117845372;
    }

    @NonNull
    @Override
    public String toString() {
        return "JsError";
    }

    public JsErrorRoute(String value, String argName) {
        super(value, argName);
    }
}
