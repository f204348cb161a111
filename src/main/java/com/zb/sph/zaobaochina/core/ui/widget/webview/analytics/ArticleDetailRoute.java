/*
 * Defines the article detail route, a singleton whose value is "push/detail" and whose payload
 * travels under the argument "data".
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class ArticleDetailRoute extends AnalyticsRoute {
    @NonNull
    public static final ArticleDetailRoute INSTANCE = new ArticleDetailRoute("push/detail", "data");

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArticleDetailRoute)) {
            return false;
        }
        return true;
    }

    /**
     * The constant hash agrees with equals, which counts any two ArticleDetailRoute objects as
     * equal.
     */
    @Override
    public int hashCode() {
        return -991732636;
    }

    @NonNull
    @Override
    public String toString() {
        return "ArticleDetail";
    }

    public ArticleDetailRoute(String value, String argName) {
        super(value, argName);
    }
}
