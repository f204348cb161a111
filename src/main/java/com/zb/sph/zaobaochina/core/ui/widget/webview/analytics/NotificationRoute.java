/*
 * Defines the notification route, a singleton with value "notification" and payload argument
 * "data".
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class NotificationRoute extends AnalyticsRoute {
    public static final NotificationRoute INSTANCE = new NotificationRoute("notification", "data");

    /**
     * Equality is by class only, so any two NotificationRoute objects are equal; hashCode returns
     * a constant so hashed lookups treat them as one key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -264042034;
    }

    @NonNull
    @Override
    public String toString() {
        return "Notification";
    }

    public NotificationRoute(String value, String argName) {
        super(value, argName);
    }
}
