/*
 * Defines the play video route, a singleton with value "playVideo" whose payload argument is
 * ARG_NAME_DATA.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class PlayVideoRoute extends AnalyticsRoute {
    public static final PlayVideoRoute INSTANCE = new PlayVideoRoute("playVideo", ARG_NAME_DATA);

    /**
     * Any PlayVideoRoute equals any other, and the fixed hashCode keeps hash-based collections
     * consistent with this equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayVideoRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1807328348;
    }

    @NonNull
    @Override
    public String toString() {
        return "PlayVideo";
    }

    public PlayVideoRoute(String value, String argName) {
        super(value, argName);
    }
}
