/*
 * Styles the status bar of the Activity that hosts the view: it sets the window's status bar
 * colour, then passes the inverse of darkTheme to an r3_2 controller built from the window and
 * view.
 */
package com.sg.selsadex.ui.theme

import android.app.Activity
import android.view.View

import androidx.compose.ui.graphics.n0_2
import androidx.compose.ui.graphics.z_2
import androidx.core.view.r3_2

internal class SphAppStatusBarEffect(
    private val view: View,
    private val darkTheme: Boolean,
) : Function0<Unit> {

    override fun invoke() {
        // This cast throws ClassCastException if the view's context is not an Activity.
        val window = (view.context as Activity).window
        window.setStatusBarColor(n0_2.r(z_2.e()))
        val insetsController = r3_2(window, view)
        insetsController.c(!darkTheme)
    }
}
