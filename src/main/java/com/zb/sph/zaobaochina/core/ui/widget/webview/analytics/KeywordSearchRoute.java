/*
 * Defines the keyword search route, a singleton with value "keyword" and payload argument
 * ARG_NAME_DATA, along with field-name constants used with that route.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class KeywordSearchRoute extends AnalyticsRoute {
    public static final KeywordSearchRoute INSTANCE = new KeywordSearchRoute("keyword", ARG_NAME_DATA);

    /**
     * Holds the same text as BylineRoute.FIELD_NAME_OF_SOURCE, but each class declares its own
     * copy.
     */
    public static final String FIELD_NAME_OF_SOURCE = "source";

    public static final String FIELD_NAME_OF_KEYWORD = "keyword";

    public KeywordSearchRoute(String value, String argName) {
        super(value, argName);
    }

    /**
     * Any two KeywordSearchRoute objects are equal, and hashCode returns a constant.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeywordSearchRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1033779310;
    }

    @NonNull
    @Override
    public String toString() {
        return "KeywordSearch";
    }
}
