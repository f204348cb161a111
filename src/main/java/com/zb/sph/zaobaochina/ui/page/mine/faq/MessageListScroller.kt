/*
 * Collects Int indices from a flow and, for each one, waits 200 ms and then scrolls the list state
 * to that index.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.lazy.LazyListState
import com.zb.sph.zaobaochina.utils.view.safeScrollToItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.milliseconds

class MessageListScroller(private val msgListState: LazyListState): FlowCollector<Int> {
    suspend fun scrollToIndex(index: Int) {
        delay(200.milliseconds)
        // Int.MAX_VALUE is passed as the offset within the item.
        msgListState.safeScrollToItem(index = index, scrollOffset = Int.MAX_VALUE)
    }

    override suspend fun emit(value: Int) {
        scrollToIndex(value)
    }
}
