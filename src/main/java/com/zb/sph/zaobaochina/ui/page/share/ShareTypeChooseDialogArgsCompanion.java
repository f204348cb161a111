package com.zb.sph.zaobaochina.ui.page.share;

import kotlinx.serialization.KSerializer;

/**
 * Exposes the kotlinx serializer for ShareTypeChooseDialogArgs by delegating to that class's
 * Companion.
 */
public final class ShareTypeChooseDialogArgsCompanion {
    public final KSerializer<ShareTypeChooseDialogArgs> serializer() {
        return ShareTypeChooseDialogArgs.Companion.serializer();
    }
}
