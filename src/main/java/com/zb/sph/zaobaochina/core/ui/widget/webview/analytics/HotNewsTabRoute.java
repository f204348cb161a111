/*
 * Defines the hot news tab route, a singleton with value "hotNews" whose argument is named
 * "index", matching ARG_NAME_INDEX rather than the data argument.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class HotNewsTabRoute extends AnalyticsRoute {
    public static final HotNewsTabRoute INSTANCE = new HotNewsTabRoute("hotNews", "index");

    /**
     * Equal to any other HotNewsTabRoute; hashCode returns a single constant to agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HotNewsTabRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -59389864;
    }

    @NonNull
    @Override
    public String toString() {
        return "HotNewsTab";
    }

    public HotNewsTabRoute(String value, String argName) {
        super(value, argName);
    }
}
