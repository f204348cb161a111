/*
 * Renders one item of a lazy list: each call wraps the caller's itemContent in a full-width Box
 * and hands it a column position plus that item's data. Items share two mutable states. The
 * integer state holds the index that should report, and only that item writes its laid-out height
 * into the float state, so whoever holds the float state can read that one item's height.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * NewsStickerCardView 列表项布局
 */
class NewsStickerItemContent(
    private val items: List<Any>,
    private val columnCount: Int,
    private val itemWidthState: MutableIntState,
    private val itemOffsetState: MutableFloatState,
    private val itemContent: @Composable BoxScope.(index: Int, data: Any) -> Unit,
) {

    /**
     * The index is used directly on items, so it must be a valid position. The column position
     * comes from it: with 3 columns and 5 items, index 4 gives 4 % 3 = 1, while with 3 columns and
     * 2 items, index 1 stays 1.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // 数据数量超过列数时取模，例如1列时总为0
        val columnIndex = if (items.size > columnCount) index % columnCount else index

        // The position callback is remembered on the index and both states, so the same lambda is
        // reused across recompositions until one of them changes. It runs after the Box is laid
        // out.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned(
                    remember(index, itemWidthState, itemOffsetState) {
                        { coordinates: LayoutCoordinates ->
                            // Only the item at the stored index writes its measured height (px).
                            if (index == itemWidthState.intValue) {
                                // The Box fills the width and wraps itemContent, so this height is
                                // the content's laid-out height. A later layout of the same item
                                // overwrites it.
                                itemOffsetState.floatValue = coordinates.size.height.toFloat()
                            }
                        }
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // itemContent runs inside the Box's scope and gets the column position, not the raw
            // index.
            itemContent(columnIndex, items[index])
        }
    }
}
