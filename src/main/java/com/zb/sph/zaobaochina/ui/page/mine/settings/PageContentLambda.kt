/*
 * Wraps a selected index and a selection callback in an object that is itself a `@Composable
 * (PaddingValues) -> Unit`, so it can fill a content slot that supplies padding.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Scaffold content of the video playback management page.
class PageContentLambda(
    val selectedIndex: Int,
    val onSelect: (Int) -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(
        paddingValues: PaddingValues,
    ) {
        // Arguments are positional here, and the callback goes before the index.
        VideoPlayMgrInnerContentView(
            Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            onSelect,
            selectedIndex,
        )
    }
}
