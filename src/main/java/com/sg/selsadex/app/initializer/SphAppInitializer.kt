/*
 * Runs as an AndroidX Startup initializer that casts a looked-up entry point to AppComponent2 and
 * sets the app's night mode from its display-mode controller.
 */
package com.sg.selsadex.app.initializer

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.Initializer
import com.sg.selsadex.app.AppComponent2
import entrypoint.AppEntryPoint
import o4.a_2

class SphAppInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val appComponent = a_2.a(context, AppEntryPoint::class.java) as AppComponent2
        val uiDisplayController = appComponent.getUIDisplayModeController()
        // On Android 10 (Q) and up, the controller's saved mode is applied app-wide. Below Q, the
        // controller is set to MODE_NIGHT_NO instead, which forces light mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppCompatDelegate.setDefaultNightMode(uiDisplayController.getNightMode())
        } else {
            uiDisplayController.setNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * An empty list means this initializer waits on no other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>> = mutableListOf()

    companion object
}
