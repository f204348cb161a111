package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.lazy.grid.LazyGridScope
import dimens.Dimens

/** The feedback image grid: image slots, then the add slot, drawn by [FaqGridItemContent]. */
class FaqGridContent(private val items: List<String>?, private val dimens: Dimens, private val onItemPreview: (Int) -> Unit, private val onItemSelect: (Int, Any?) -> Unit, private val onItemRemove: (Int, Any?) -> Unit): (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val itemContent = FaqGridItemContent(items, dimens, onItemPreview, onItemSelect, onItemRemove)
        // There are always exactly three cells, with indexes 0, 1 and 2, whatever the size of
        // items.
        scope.items(3) { index -> itemContent(this, index) }
    }
}
