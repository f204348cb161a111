/*
 * Wraps a call to ActiveImmersiveSystemBar as a function of a composer and flags, carrying the bar
 * settings captured at construction. The flags passed to invoke are ignored. Instead the stored
 * changed value, with its lowest bit set, goes through h2_2.a, and default is passed on unchanged.
 */
package com.sg.selsadex.core.ui.activity

import androidx.compose.runtime.h2_2
import androidx.compose.runtime.j_2

internal class ImmersiveSystemBarContent(
    private val isDarkTheme: Boolean,
    private val isShortEdgesMode: Boolean,
    private val statusBarColor: Long,
    private val navigationBarColor: Long,
    private val isSystemBarShowTransientBySwipe: Boolean,
    private val changed: Int,
    private val default: Int,
) : (j_2, Int) -> Unit {
    override fun invoke(
        composer: j_2,
        changedFlags: Int,
    ) {
        ActiveImmersiveSystemBar(
            isDarkTheme = isDarkTheme,
            isShortEdgesMode = isShortEdgesMode,
            statusBarColor = statusBarColor,
            navigationBarColor = navigationBarColor,
            isSystemBarShowTransientBySwipe = isSystemBarShowTransientBySwipe,
            composer,
            h2_2.a(changed or 1),
            default,
        )
    }
}
