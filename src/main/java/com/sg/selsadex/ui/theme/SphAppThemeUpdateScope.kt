/*
 * Captures every argument of one SphAppTheme call, including its flags and default mask, so the
 * same call can be repeated on whichever Composer is supplied later.
 */
package com.sg.selsadex.ui.theme

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Recomposes SphAppTheme with the arguments it was first called with.
internal class SphAppThemeUpdateScope(
    private val darkTheme: Boolean,
    private val dynamicColor: Boolean,
    private val onApplySystemBarStyle: (Activity, Boolean) -> Unit,
    private val content: @Composable () -> Unit,
    private val changed: Int,
    private val defaultMask: Int
) : (Composer, Int) -> Unit {
    /**
     * Its (Composer, Int) -> Unit shape matches the block accepted by
     * ScopeUpdateScope.updateScope.
     */
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The flags come from the stored changed value through the qualified this. Bit 0 is set
        // before updateChangedFlags converts them, and defaultMask is forwarded as stored.
        SphAppTheme(
            darkTheme,
            dynamicColor,
            onApplySystemBarStyle,
            content,
            composer,
            updateChangedFlags(this@SphAppThemeUpdateScope.changed or 0b1),
            defaultMask
        )
    }
}
