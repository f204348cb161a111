package com.zb.sph.zaobaochina.core.ui.widget.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The views a [LoaderLayout] shows for each [LoadState]: loading, error, no data and the result.
 * A slot left unset shows nothing.
 */
class LoaderContentSlots {
    var loadingContent: @Composable BoxScope.() -> Unit = {}
    var errorContent: @Composable BoxScope.() -> Unit = {}
    var noDataContent: @Composable BoxScope.() -> Unit = {}
    var resultContent: @Composable BoxScope.() -> Unit = {}
}

/**
 * Shows the slot of [content] that matches [loadState] in a box; [alignment] places it (centre when null).
 */
@Composable
fun LoaderLayout(
    modifier: Modifier,
    loadState: LoadState,
    alignment: Alignment?,
    content: (LoaderContentSlots) -> Unit,
) {
    val slots = LoaderContentSlots().apply(content)
    Box(modifier = modifier, contentAlignment = alignment ?: Alignment.Center) {
        when (loadState) {
            LoadState.Loading -> slots.loadingContent(this)
            LoadState.Error -> slots.errorContent(this)
            LoadState.SuccessWithNoData -> slots.noDataContent(this)
            LoadState.Success -> slots.resultContent(this)
        }
    }
}
