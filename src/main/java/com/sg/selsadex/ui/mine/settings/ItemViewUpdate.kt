/*
 * Replays DisplaySettingsItemView as a Function2 over the Composer, with the text, selection
 * state, theme flag, click handler and default it was built with. The stored changed value gets
 * bit 0x1 set before h2_2.a, and flags is unused.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2_2

internal class ItemViewUpdate(
    private val text: String,
    private val isSelected: Boolean,
    private val useDarkTheme: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        DisplaySettingsItemView(
            text,
            isSelected,
            useDarkTheme,
            onClick,
            composer,
            h2_2.a(changed or 0x1),
            default
        )
    }
}
