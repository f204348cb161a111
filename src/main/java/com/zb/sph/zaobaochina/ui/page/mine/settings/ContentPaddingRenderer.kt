/*
 * Wraps page content so it can be called with the insets a scaffold supplies, forwarding its fixed
 * selection, stateId and click callback to PageInnerContentView.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

class ContentPaddingRenderer(
    private val selectedIndex: Int,
    private val stateId: TextUnit,
    private val onItemClick: (Int) -> Unit,
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        PageInnerContentView(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            selectedIndex = selectedIndex,
            stateId = stateId,
            onItemClick = onItemClick,
        )
    }
}
