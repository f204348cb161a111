/*
 * Adapts a lazy-list item call to itemContent by fetching the item at index from items and passing
 * the scope, the index and the item together; an index outside items throws.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class HorizontalListViewItemLambda(
    private val items: List<Any>,
    private val itemContent: @Composable LazyItemScope.(Int, Any) -> Unit,
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        itemContent(
            itemScope,
            index,
            items[index],
        )
    }

}
