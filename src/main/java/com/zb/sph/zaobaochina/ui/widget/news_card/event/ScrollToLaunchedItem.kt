/*
 * Scrolls the list to the card of a launch event, with its index clamped into the list's range,
 * and passes -center as the scroll offset.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import androidx.compose.foundation.lazy.LazyListState
import com.zb.sph.zaobaochina.utils.view.safeScrollToItem
import kotlinx.coroutines.android.awaitFrame

suspend fun scrollToLaunchedItem(
    listState: LazyListState, launchEvent: LaunchBrightCovePlay, center: Int
) {
    // Waiting one frame lets layoutInfo report the current item count before the index is clamped.
    awaitFrame()
    val total = listState.layoutInfo.totalItemsCount

    val hierarchy = launchEvent.hierarchy
    val idx = hierarchy.index
    // For example, with 10 items an index of 12 becomes 9, an index of -3 becomes 0, and an index
    // of 4 stays 4.
    val targetIndex = when {
        idx in 0 until total -> idx
        idx < 0 -> 0
        else -> total - 1
    }
    listState.safeScrollToItem(index = targetIndex, scrollOffset = -center)
}
