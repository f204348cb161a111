/*
 * Lays out the page body: the PaddingValues go through o_2.k on a Modifier and then i1_2.c. The
 * result is handed to a_2.a along with a PageContentLazyColumn that builds one row per dataSource
 * entry.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.i1_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

internal class PageContentPaddedBody(
    private val dataSource: Array<String>,
    private val selectedPosition: Int,
    private val useDarkTheme: Boolean,
    private val onChooseTheme: (Int) -> Unit,
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        paddingValues: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        // If the 0xe bits of changed are clear, they are filled from composerImpl.q(paddingValues)
        // with 0x4 or 0x2; for example, changed 0 becomes 0x4 or 0x2, while changed 0x2 is kept.
        val dirty: Int = if ((changed and 0xe) == 0) {
            changed or (if ((composer as ComposerImpl).q(paddingValues)) 0x4 else 0x2)
        } else {
            changed
        }
        // The body is drawn unless dirty masked with 0x5b equals 0x12 and b0 returns true; dirty
        // 0x4 masks to 0, so it draws.
        if ((dirty and 0x5b) != 0x12 || !(composer as ComposerImpl).b0()) {
            androidx.compose.foundation.lazy.a_2.a(
                i1_2.c(
                    o_2.k(
                        Modifier.Companion,
                        paddingValues
                    )
                ),
                null, null, false, null, null, null, false,
                PageContentLazyColumn(dataSource, selectedPosition, useDarkTheme, onChooseTheme),
                composer,
                0,
                0xfe
            )
        } else {
            (composer as ComposerImpl).q0()
        }
    }
}
