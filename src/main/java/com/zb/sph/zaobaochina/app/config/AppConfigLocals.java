package com.zb.sph.zaobaochina.app.config;

import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class AppConfigLocals {
    private static final ProvidableCompositionLocal<AppGlobalConfig> LocalAppGlobalConfig;

    static {
        // The one local that ComposeActivity provides (LocalAppGlobalConfig.kt): a static local, so
        // replacing the provided config recomposes the whole provided subtree.
        LocalAppGlobalConfig = LocalAppGlobalConfigKt.getLocalAppGlobalConfig();
    }

    public static final ProvidableCompositionLocal getLocalAppGlobalConfig() {
        return LocalAppGlobalConfig;
    }
}
