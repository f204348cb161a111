/*
 * Defines the mailto route, a singleton with value "mailto" and payload argument "data", plus one
 * field-name constant.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class MailtoRoute extends AnalyticsRoute {
    public static final MailtoRoute INSTANCE = new MailtoRoute("mailto", "data");

    /**
     * Any two MailtoRoute objects compare equal, and hashCode returns one constant so hashing
     * agrees with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MailtoRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1768958357;
    }

    @NonNull
    @Override
    public String toString() {
        return "Mailto";
    }

    public static final String FIELD_NAME_OF_TO_RECEPIENT = "toRecepient";

    public MailtoRoute(String value, String argName) {
        super(value, argName);
    }
}
