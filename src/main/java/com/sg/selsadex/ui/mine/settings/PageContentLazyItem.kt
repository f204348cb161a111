/*
 * Draws one settings row for an index, using dataSource[index] as its text and marking it selected
 * when the index equals selectedPosition. Its click handler, a PageContentChooseItem that calls
 * onChooseTheme with that index, is read back through m0 and replaced through K0 when
 * onChooseTheme or the index is reported as changed.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.i

internal class PageContentLazyItem(
    private val dataSource: Array<String>,
    private val selectedPosition: Int,
    private val useDarkTheme: Boolean,
    private val onChooseTheme: (Int) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        items: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the index bits 0x70 are all clear, they are filled from composerImpl.o(index); for
        // example, changed 0 becomes 32 or 16.
        if ((dirty and 0x70) == 0) {
            dirty = dirty or (if ((composer as ComposerImpl).o(index)) 32 else 16)
        }
        // The test masks 0x2d1 and needs exactly 0x90; dirty 0x10 alone gives 0x10, so the row is
        // drawn, and a return also needs 0x80 set by the caller.
        if ((dirty and 0x2d1) == 0x90 && (composer as ComposerImpl).b0()) {
            (composer as ComposerImpl).q0()
        } else {
            // An index outside dataSource throws ArrayIndexOutOfBoundsException.
            val text = dataSource[index]
            val isSelected = index == selectedPosition
            val composerImpl = composer as ComposerImpl
            composerImpl.y0(2101150673)
            // Index bits equal to 32 force a new PageContentChooseItem, so a handler bound to an
            // older index is not reused.
            val invalid = composerImpl.q(onChooseTheme) or ((dirty and 0x70) == 32)
            // Reuse the remembered click handler unless its inputs changed
            var onClick: Any? = composerImpl.m0()
            if (invalid || onClick === i.a()) {
                onClick = PageContentChooseItem(index, onChooseTheme)
                composerImpl.K0(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickAction = onClick as () -> Unit
            composerImpl.H(false)
            DisplaySettingsItemView(text, isSelected, useDarkTheme, clickAction, composerImpl, 0, 0)
        }
    }
}
