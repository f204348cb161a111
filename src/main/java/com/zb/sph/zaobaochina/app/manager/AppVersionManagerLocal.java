package com.zb.sph.zaobaochina.app.manager;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.sg.selsadex.zb.tracking.api.TrackingApiLambda;

/**
 * Supplies AppVersionManager to Compose. Because it is a static composition local, a new provided
 * value recomposes the whole subtree under the provider, not only the readers.
 */
public abstract class AppVersionManagerLocal {

    // region static *****************************************************************************
    private static final ProvidableCompositionLocal<AppVersionManager> LocalAppVersionManager = CompositionLocalKt.staticCompositionLocalOf(
            new TrackingApiLambda(19));
    // endregion static **************************************************************************

    public static final ProvidableCompositionLocal getLocalAppVersionManager() {
        return LocalAppVersionManager;
    }
}
