/*
 * Replays PageContentView as a Function2 over the Composer, with the selected position,
 * dataSource, theme flag and both callbacks it was built with. The stored changed value gets bit
 * 0x1 set before h2_2.a, default is passed unchanged, and the flags argument is ignored.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2_2

internal class PageContentUpdate(
    private val selectedPosition: Int,
    private val dataSource: Array<String>,
    private val useDarkTheme: Boolean,
    private val onBackIconClick: () -> Unit,
    private val onChooseTheme: (Int) -> Unit,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        PageContentView(
            selectedPosition,
            dataSource,
            useDarkTheme,
            onBackIconClick,
            onChooseTheme,
            composer,
            h2_2.a(changed or 0x1),
            default
        )
    }
}
