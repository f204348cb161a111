/*
 * Defines the unsupported route, a singleton built with the one-argument constructor, so it has no
 * payload argument name; it prints as Unsupported.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class UnsupportedRoute extends AnalyticsRoute {
    public static final UnsupportedRoute INSTANCE = new UnsupportedRoute("");

    /**
     * Any UnsupportedRoute equals any other, and hashCode returns a fixed constant.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnsupportedRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1503102734;
    }

    @NonNull
    @Override
    public String toString() {
        return "Unsupported";
    }

    public UnsupportedRoute(String value) {
        super(value);
    }
}
