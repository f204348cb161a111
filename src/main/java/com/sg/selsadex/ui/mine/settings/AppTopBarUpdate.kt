/*
 * Replays AppTopBar with its saved arguments as a Function2; changed gets bit 0x1 set before
 * h2_2.a, and the incoming flags are ignored.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2_2

internal class AppTopBarUpdate(
    private val changed: Int,
    private val default: Int,
    private val onBackIconClick: () -> Unit,
    private val useDarkTheme: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        AppTopBar(h2_2.a(changed or 0x1), default, composer, onBackIconClick, useDarkTheme)
    }
}
