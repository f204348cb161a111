package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import dimens.Dimens
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo

class FaqGridContent(private val items: List<FeedbackTypeInfo>, private val dimens: Dimens, private val onItemClick: (Int) -> Unit, private val leadingContent: (@Composable (() -> Unit)), private val trailingContent: (@Composable (() -> Unit))): (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        val itemContent = FaqItemGridContent(items, dimens, onItemClick, leadingContent, trailingContent)
        // There are always exactly three cells, with indexes 0, 1 and 2, whatever the size of
        // items.
        scope.items(3) { index -> itemContent(this, index) }
    }
}
