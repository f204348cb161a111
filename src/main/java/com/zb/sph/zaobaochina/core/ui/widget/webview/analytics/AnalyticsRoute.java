/*
 * Holds the two strings that describe a route: the route value and the name of the argument that
 * carries its payload. The subclasses shown pass both strings to a constructor and each exposes a
 * singleton INSTANCE.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public abstract class AnalyticsRoute {
    @NonNull
    private final String value;
    @NonNull
    private final String argName;

    public static final RouteCompanion Companion = new RouteCompanion();

    @NonNull
    public final String getValue() {
        return value;
    }

    @NonNull
    public final String getArgName() {
        return argName;
    }

    public AnalyticsRoute(@NonNull String value, @NonNull String argName) {
        this.value = value;
        this.argName = argName;
    }

    public AnalyticsRoute(@NonNull String value) {
        this(value, "");
    }

    /**
     * Argument-name constants that subclasses pass as argName; for example, ArticleListRoute and
     * GalleryRoute both use ARG_NAME_DATA.
     */
    public static final String ARG_NAME_DATA = "data";

    public static final String ARG_NAME_URL = "url";

    public static final String ARG_NAME_FROM = "from";

    public static final String ARG_NAME_INDEX = "index";

    public static final String ARG_NAME_LOCATION = "location";
}
