/*
 * Scrolls the list to the launch event's card, with its index clamped into range, and without an
 * offset.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import androidx.compose.foundation.lazy.LazyListState
import com.zb.sph.zaobaochina.utils.view.safeScrollToItem
import kotlinx.coroutines.android.awaitFrame

/**
 * 滚动到顶部
 */
suspend fun scrollToLaunchedItemTop(
    listState: LazyListState, launchEvent: LaunchBrightCovePlay
) {
    // The item count is read only after the next frame.
    awaitFrame()
    val total = listState.layoutInfo.totalItemsCount

    val hierarchy = launchEvent.hierarchy
    val idx = hierarchy.index
    // With 10 items, an index of 15 becomes 9 and an index of -1 becomes 0.
    val targetIndex = when {
        idx in 0 until total -> idx
        idx < 0 -> 0
        else -> total - 1
    }
    listState.safeScrollToItem(index = targetIndex)
}
