/*
 * Returns the shared generated serializer singleton for the NewsSearch destination.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class NewsSearchSerializerProvider {
    public final KSerializer<AppNavRouter.NewsSearch> serializer() {
        return NewsSearchSerializer.INSTANCE;
    }
}
