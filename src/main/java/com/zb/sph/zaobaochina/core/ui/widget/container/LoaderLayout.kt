package com.zb.sph.zaobaochina.core.ui.widget.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.core.compose.asComposable

/**
 * The views a [LoaderLayout] shows for each [LoadState]: loading, error, no data and the result.
 * A slot left unset shows nothing.
 */
class LoaderContentSlots {
    @set:JvmName("assignLoadingContent")
    var loadingContent: @Composable BoxScope.() -> Unit = {}
    @set:JvmName("assignErrorContent")
    var errorContent: @Composable BoxScope.() -> Unit = {}
    @set:JvmName("assignNoDataContent")
    var noDataContent: @Composable BoxScope.() -> Unit = {}
    @set:JvmName("assignResultContent")
    var resultContent: @Composable BoxScope.() -> Unit = {}

    // Setters for slots given as compiled composable lambdas (BoxScope, Composer, changed flags).
    fun setLoadingContent(content: Function3<BoxScope, Composer, Int, *>) {
        loadingContent = asComposable(content)
    }

    fun setErrorContent(content: Function3<BoxScope, Composer, Int, *>) {
        errorContent = asComposable(content)
    }

    fun setNoDataContent(content: Function3<BoxScope, Composer, Int, *>) {
        noDataContent = asComposable(content)
    }

    fun setResultContent(content: Function3<BoxScope, Composer, Int, *>) {
        resultContent = asComposable(content)
    }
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
