/*
 * Returns the shared generated serializer singleton for the PictureGallery destination.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class PictureGallerySerializerProvider {
    public final KSerializer<AppNavRouter.PictureGallery> serializer() {
        return PictureGallerySerializer.INSTANCE;
    }
}
