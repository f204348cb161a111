/*
 * Fills the top bar slot with AppTopBar, passing the stored back callback and theme flag with 0
 * for both Int arguments, unless the check on changed returns first.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

internal class PageContentTopBar(
    private val useDarkTheme: Boolean,
    private val onBackIconClick: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Nothing changed and the composer may skip this group
        if (((changed and 0xb) == 0x2) && (composer as ComposerImpl).b0()) {
            (composer as ComposerImpl).q0()
            // The test keeps bits 0xb and needs exactly 0x2, so changed 0x2 or 0x6 can return here
            // while 0x3 cannot.
            return
        }
        AppTopBar(0, 0, composer, onBackIconClick, useDarkTheme)
    }
}
