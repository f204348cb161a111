/*
 * Returns the shared generated serializer singleton for the VideoPlay destination.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class VideoPlaySerializerProvider {
    public final KSerializer<AppNavRouter.VideoPlay> serializer() {
        return VideoPlaySerializer.INSTANCE;
    }
}
