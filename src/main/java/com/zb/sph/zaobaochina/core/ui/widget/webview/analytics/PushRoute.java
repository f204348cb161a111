/*
 * Defines the push route, a singleton with value "push" and payload argument "data"; it prints as
 * Collection.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class PushRoute extends AnalyticsRoute {
    public static final PushRoute INSTANCE = new PushRoute("push", "data");

    /**
     * Any two PushRoute objects are equal, and hashCode returns one constant to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 702483521;
    }

    @NonNull
    @Override
    public String toString() {
        return "Collection";
    }

    public PushRoute(String value, String argName) {
        super(value, argName);
    }
}
