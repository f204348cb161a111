/*
 * Returns the shared serializer instance for AppNavRouter.AppUpgradeAlertDialog, the same object
 * on every call, with nothing built per call.
 */
package com.zb.sph.zaobaochina.ui.router;

import kotlinx.serialization.KSerializer;

public final class AppUpgradeAlertDialogCompanion {

    public final KSerializer<AppNavRouter.AppUpgradeAlertDialog> serializer() {
        return AppUpgradeAlertDialogSerializer.INSTANCE;
    }
}
