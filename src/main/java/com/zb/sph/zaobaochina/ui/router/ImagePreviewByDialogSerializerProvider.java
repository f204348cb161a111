package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared generated serializer singleton for the ImagePreviewByDialog destination.
 */
public final class ImagePreviewByDialogSerializerProvider {
    public final KSerializer<AppNavRouter.ImagePreviewByDialog> serializer() {
        return ImagePreviewByDialogSerializer.INSTANCE;
    }
}
