/*
 * Fills a LazyListScope with one entry per string in dataSource, each drawn by a
 * PageContentLazyItem that shares the selection, theme and choose callback.
 */
package com.sg.selsadex.ui.mine.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.w_2

internal class PageContentLazyColumn(
    private val dataSource: Array<String>,
    private val selectedPosition: Int,
    private val useDarkTheme: Boolean,
    private val onChooseTheme: (Int) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        lazyListScope: LazyListScope,
    ) {
        val count = dataSource.size
        // A single PageContentLazyItem is built per invoke and wrapped by a_2 with 1707399290 and
        // true before it reaches w_2.a.
        val itemContent = PageContentLazyItem(dataSource, selectedPosition, useDarkTheme, onChooseTheme)
        w_2.a(
            lazyListScope,
            count,
            androidx.compose.runtime.internal.a_2(1707399290, itemContent, true),
        )
    }
}
