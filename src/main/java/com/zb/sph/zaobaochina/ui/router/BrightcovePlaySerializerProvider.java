/*
 * Returns the shared generated serializer singleton for the BrightcovePlay destination.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class BrightcovePlaySerializerProvider {
    public final KSerializer<AppNavRouter.BrightcovePlay> serializer() {
        return BrightcovePlaySerializer.INSTANCE;
    }
}
