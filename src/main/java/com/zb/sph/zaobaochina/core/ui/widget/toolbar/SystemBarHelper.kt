/*
 * Sets system bar icon colours and bar visibility for a window. The window is reached either from
 * a Context, which is unwrapped to its Activity, or is passed in directly. A null argument leaves
 * that setting as it is.
 */
package com.zb.sph.zaobaochina.core.ui.widget.toolbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object SystemBarHelper {

    /**
     * Follows baseContext through ContextWrapper layers until it reaches an Activity. A chain that
     * ends in a plain Context, such as the base of an application context, returns null.
     */
    fun findActivity(context: Context): Activity? {
        var ctx = context
        while (true) {
            when (ctx) {
                is Activity -> return ctx
                is ContextWrapper -> ctx = ctx.baseContext
                else -> return null
            }
        }
    }


    fun applySystemBarConfig(
        context: Context,
        darkIcons: Boolean?,                 // true: dark icons on light bars; false: light icons on dark bars
        darkNavIcons: Boolean?,             // same as above for navigation bar
        showSystemBarWithDefaultBehavior: Boolean?
    ) {

        // A context with no Activity behind it is ignored silently.
        val activity = findActivity(context) ?: return
        applyToWindow(activity.window, darkIcons, darkNavIcons, showSystemBarWithDefaultBehavior)

    }

    fun applyToWindow(
        window: Window,
        darkIcons: Boolean?,
        darkNavIcons: Boolean?,
        showSystemBarWithDefaultBehavior: Boolean?,
    ) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (darkIcons != null) {
            // A light status bar appearance means dark icons, which is why darkIcons maps straight
            // onto it.
            controller.isAppearanceLightStatusBars = darkIcons
        }
        if (darkNavIcons != null) {
            controller.isAppearanceLightNavigationBars = darkNavIcons
        }

        if (showSystemBarWithDefaultBehavior != null) {
            // true shows the bars and the cutout area with the default behaviour, while false
            // hides them for an immersive layout.
            if (showSystemBarWithDefaultBehavior) {
                controller.show(WindowInsetsCompat.Type.systemBars())
                controller.show(WindowInsetsCompat.Type.displayCutout())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            } else {
                val lp = window.attributes
                lp?.let {

                    // Short-edges cutout mode exists from API 28 and lets the window draw into the
                    // cutout area. Older versions skip this step.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    }

                }
                // Reassigning the attributes is what makes the window apply the changed layout
                // params.
                window.attributes = lp

                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.hide(WindowInsetsCompat.Type.displayCutout())
                // Hidden bars come back for a short time after a swipe from the screen edge.
                controller.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

    }
}
