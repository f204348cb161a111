/*
 * At app startup, sets the night-mode policy: on Android 10 (API 29) and later the controller
 * applies its own UI mode, while older releases are pinned to light mode.
 */
package com.zb.sph.zaobaochina.app.initializer

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.Initializer
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController

class SphAppInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val controller = UiThemeModeController.getUiThemeModeController(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            controller.applyUiMode()
        } else {
            controller.setUiMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * An empty list means AndroidX Startup needs no other initializer to run before this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()

    companion object
}
