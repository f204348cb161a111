/*
 * Holds PageContentView's arguments so that a later invoke can call it again with the same
 * modifier, flags and default, using the composer it is given. changed is always passed through
 * `or 1`, so 6 becomes 7 and 7 stays 7.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2_2
import androidx.compose.ui.Modifier

internal class PageContentViewUpdate(
    private val modifier: Modifier,
    private val showMigrationLoading: Boolean,
    private val useDarkTheme: Boolean,
    private val changed: Int,
    private val default: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        PageContentView(
            modifier,
            showMigrationLoading,
            useDarkTheme,
            composer,
            h2_2.a(changed or 1),
            default,
        )
    }
}
