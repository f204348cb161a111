/*
 * Binds a bar-style callback, a view and a theme flag into one no-argument action.
 */
package com.sg.selsadex.ui.theme

import android.app.Activity
import android.view.View

internal class SphAppThemeSystemBarsApply(
    private val onApplySystemBarStyle: (Activity, Boolean) -> Unit,
    private val view: View,
    private val darkTheme: Boolean
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the view's context is an Activity.
        onApplySystemBarStyle(
            view.context as Activity,
            darkTheme
        )
    }
}
