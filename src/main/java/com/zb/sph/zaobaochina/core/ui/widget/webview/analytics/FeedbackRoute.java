/*
 * Defines the feedback route, a singleton with value "push/feedback". It uses the one-argument
 * constructor, so it carries no payload argument name.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class FeedbackRoute extends AnalyticsRoute {
    public static final FeedbackRoute INSTANCE = new FeedbackRoute("push/feedback");

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeedbackRoute)) {
            return false;
        }
        return true;
    }

    /**
     * Returns one constant, which is consistent with equals accepting any FeedbackRoute.
     */
    @Override
    public int hashCode() {
        return -1020242456;
    }

    @NonNull
    @Override
    public String toString() {
        return "Feedback";
    }

    public FeedbackRoute(String value) {
        super(value);
    }
}
