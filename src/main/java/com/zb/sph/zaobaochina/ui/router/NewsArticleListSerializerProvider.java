/*
 * Returns the shared generated serializer singleton for the NewsArticleList destination.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class NewsArticleListSerializerProvider {
    public final KSerializer<AppNavRouter.NewsArticleList> serializer() {
        return NewsArticleListSerializer.INSTANCE;
    }
}
