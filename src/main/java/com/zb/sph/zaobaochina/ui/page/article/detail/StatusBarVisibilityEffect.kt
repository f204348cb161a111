/*
 * Shows or hides the status bar according to the screen orientation.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.content.res.Configuration
import android.view.Window

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarVisibilityEffect(
    private val window: Window?,
    private val configuration: Configuration
) {
    operator fun invoke() {
        // Without a window there is nothing to control, so the method does nothing.
        val win = window ?: return
        val controller = WindowInsetsControllerCompat(win, win.decorView)

        // Only landscape hides the bar; portrait and every other orientation value show it.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controller.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
    }
}
