package com.zb.sph.zaobaochina.app.config

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The application's AppGlobalConfig for composables (the Kotlin form of AppConfigLocals). A static
 * local: replacing the provided config recomposes the whole provided subtree; where no provider
 * supplies one, reading it fails.
 */
val LocalAppGlobalConfig: ProvidableCompositionLocal<AppGlobalConfig> = staticCompositionLocalOf {
    error("LocalAppGlobalConfig not provided")
}
