package com.zb.sph.zaobaochina.app.config;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.sg.selsadex.zb.tracking.api.TrackingApiLambda;

public abstract class AppConfigLocals {
    private static final ProvidableCompositionLocal<AppGlobalConfig> LocalAppGlobalConfig;

    static {
        // A static local: replacing the provided config recomposes the whole provided subtree, and
        // the default factory runs only where no provider supplies a value.
        LocalAppGlobalConfig = CompositionLocalKt.staticCompositionLocalOf(new TrackingApiLambda(16));
    }

    public static final ProvidableCompositionLocal getLocalAppGlobalConfig() {
        return LocalAppGlobalConfig;
    }
}
