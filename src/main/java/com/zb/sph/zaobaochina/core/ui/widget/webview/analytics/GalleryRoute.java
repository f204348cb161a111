/*
 * Defines the gallery route, a singleton with value "gallery" whose payload argument is
 * ARG_NAME_DATA.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class GalleryRoute extends AnalyticsRoute {
    public static final GalleryRoute INSTANCE = new GalleryRoute("gallery", ARG_NAME_DATA);

    /**
     * Equality depends on type only, so any GalleryRoute equals any other, and hashCode returns a
     * fixed constant so hashed collections agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GalleryRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -2024164209;
    }

    @NonNull
    @Override
    public String toString() {
        return "Gallery";
    }

    public GalleryRoute(String value, String argName) {
        super(value, argName);
    }
}
