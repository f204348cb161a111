/*
 * Returns the one shared serializer for AppNavRouter.AlertMessageDialog; every call gives the same
 * instance.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class AlertMessageDialogCompanion {

    public final KSerializer<AppNavRouter.AlertMessageDialog> serializer() {
        return AlertMessageDialogSerializer.INSTANCE;
    }
}
