package com.zb.sph.zaobaochina.app.manager

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The application's AppVersionManager for composables (the Kotlin form of AppVersionManagerLocal);
 * ComposeActivity provides it. Where no provider supplies one, reading it fails.
 */
val LocalAppVersionManager: ProvidableCompositionLocal<AppVersionManager> = staticCompositionLocalOf {
    error("LocalAppVersionManager not provided")
}
