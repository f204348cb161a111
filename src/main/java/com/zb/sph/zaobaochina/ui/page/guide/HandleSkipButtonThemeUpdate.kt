/*
 * Reads the pager's current page once and reports a skip-button theme: "dark" for page 2 and
 * "light" for any other page, including 1.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.foundation.pager.PagerState

class HandleSkipButtonThemeUpdate(
    private val pagerState: PagerState,
    private val onSkipButtonThemeChange: (String) -> Unit
) {
    operator fun invoke() {
        when (pagerState.currentPage) {
            1 -> onSkipButtonThemeChange("light")
            2 -> onSkipButtonThemeChange("dark")
            else -> onSkipButtonThemeChange("light")
        }
    }
}
