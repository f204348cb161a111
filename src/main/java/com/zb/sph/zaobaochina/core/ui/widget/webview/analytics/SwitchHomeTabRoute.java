/*
 * Defines the home tab switch route, a singleton with value "switchTab" whose argument is named
 * "index", like HotNewsTabRoute.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class SwitchHomeTabRoute extends AnalyticsRoute {
    public static final SwitchHomeTabRoute INSTANCE = new SwitchHomeTabRoute("switchTab", "index");

    /**
     * Any two SwitchHomeTabRoute objects are equal, and the constant hashCode keeps hashing
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SwitchHomeTabRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1981213663;
    }

    @NonNull
    @Override
    public String toString() {
        return "SwitchHomeTab";
    }

    public SwitchHomeTabRoute(String value, String argName) {
        super(value, argName);
    }
}
