/*
 * Defines the article list route, a singleton whose value is "push/articleList" and whose payload
 * argument is ARG_NAME_DATA, the "data" name.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

public final class ArticleListRoute extends AnalyticsRoute {
    public static final ArticleListRoute INSTANCE = new ArticleListRoute("push/articleList", ARG_NAME_DATA);

    /**
     * Equality is by type alone, so any two ArticleListRoute objects are equal, and hashCode
     * returns one constant to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ArticleListRoute)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -733749903;
    }

    @NonNull
    @Override
    public String toString() {
        return "ArticleList";
    }

    public ArticleListRoute(String value, String argName) {
        super(value, argName);
    }
}
