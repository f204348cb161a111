/*
 * Defines the section switch route, a singleton with value "switchSection" whose payload argument
 * is ARG_NAME_DATA, plus field names for feed, location and title.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class SwitchSelectionRoute extends AnalyticsRoute {
    public static final SwitchSelectionRoute INSTANCE = new SwitchSelectionRoute("switchSection", ARG_NAME_DATA);

    /**
     * Any two SwitchSelectionRoute objects are equal, and hashCode returns a constant to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SwitchSelectionRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1747346677;
    }

    @NonNull
    @Override
    public String toString() {
        return "SwitchSelection";
    }

    public static final String FIELD_NAME_OF_FEED_PATH = "feed";

    /**
     * Holds the same text as AnalyticsRoute.ARG_NAME_LOCATION, but is declared separately.
     */
    public static final String FIELD_NAME_OF_FEED_LOCATION = "location";
    public static final String FIELD_NAME_OF_TITLE = "title";

    public SwitchSelectionRoute(String value, String argName) {
        super(value, argName);
    }
}
