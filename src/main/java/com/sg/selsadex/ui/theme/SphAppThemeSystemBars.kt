/*
 * Styles an activity's system bars, requesting dark status and navigation bar fonts only when the
 * theme is light, and setting a status bar color.
 */
package com.sg.selsadex.ui.theme

import android.app.Activity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import util.applySystemBarStyle

internal object SphAppThemeSystemBars : (Activity, Boolean) -> Unit {
    override fun invoke(
        activity: Activity,
        darkTheme: Boolean
    ) = activity.applySystemBarStyle(
        isStatusBarDarkFont = !darkTheme,
        isNavigationBarDarkFont = !darkTheme,
        statusBarColor = Color.e().toArgb(),
    )
}
