/*
 * Defines the share route, a singleton with value "share" and payload argument "data".
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class ShareRoute extends AnalyticsRoute {
    public static final ShareRoute INSTANCE = new ShareRoute("share", "data");

    /**
     * Equality depends only on type, so any ShareRoute equals any other, and hashCode returns a
     * constant to agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShareRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 894089308;
    }

    @NonNull
    @Override
    public String toString() {
        return "Share";
    }

    public ShareRoute(String value, String argName) {
        super(value, argName);
    }
}
