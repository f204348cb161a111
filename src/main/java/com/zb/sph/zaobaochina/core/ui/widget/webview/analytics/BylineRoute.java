/*
 * Defines the byline route, a singleton with value "Byline" and payload argument "data", plus two
 * field-name constants declared alongside it.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class BylineRoute extends AnalyticsRoute {
    public static final BylineRoute INSTANCE = new BylineRoute("Byline", ARG_NAME_DATA);

    /**
     * Field-name constants "source" and "byline", declared next to the route's data argument.
     */
    public static final String FIELD_NAME_OF_SOURCE = "source";

    public static final String FIELD_NAME_OF_BYLINE = "byline";

    /**
     * Any two BylineRoute objects are equal, and hashCode returns a constant to stay consistent
     * with that.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BylineRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1476288494;
    }

    @NonNull
    @Override
    public String toString() {
        return "Byline";
    }

    public BylineRoute(String value, String argName) {
        super(value, argName);
    }
}
