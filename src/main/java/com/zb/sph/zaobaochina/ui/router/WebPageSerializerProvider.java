/*
 * Returns the shared generated serializer singleton for the WebPage destination.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class WebPageSerializerProvider {
    public final KSerializer<AppNavRouter.WebPage> serializer() {
        return WebPageSerializer.INSTANCE;
    }
}
