/*
 * Gives Java callers the Compose composition local that carries an AppVersionManager, fetched once
 * from LocalAppVersionManagerKt when the class loads.
 */
package com.zb.sph.zaobaochina.app.manager;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class AppVersionManagerLocal {

    // region static *****************************************************************************
    private static final ProvidableCompositionLocal<AppVersionManager> LocalAppVersionManager = LocalAppVersionManagerKt.getLocalAppVersionManager();
    // endregion static **************************************************************************

    public static final ProvidableCompositionLocal getLocalAppVersionManager() {
        // Every call returns that same instance, typed as a raw ProvidableCompositionLocal.
        return LocalAppVersionManager;
    }
}
