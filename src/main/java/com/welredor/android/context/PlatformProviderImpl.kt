/*
 * Works out once, at construction, which device family the app runs on and exposes it as platform.
 */
package com.welredor.android.context

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

class PlatformProviderImpl(
    private val context: Context
) : PlatformProvider {
    override val platform: Platform

    init {
        val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // The first matching branch wins, so the Amazon checks come before the TV UI-mode check.
        platform = when {
            Build.MANUFACTURER.contains("Amazon") && Build.MODEL.contains("AFT") -> Platform.FIRE_TV
            context.packageManager.hasSystemFeature("amazon.hardware.fire_tv") -> Platform.FIRE_TV
            Build.MANUFACTURER.contains("Amazon") && Build.MODEL.contains("KF") -> Platform.FIRE
            uiMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION -> Platform.ANDROID_TV
            else -> Platform.ANDROID
        }
    }
}
