/*
 * Jumps the list to item 0 without animation, only when flag is true.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToTopOnFlag(flag: Boolean, listState: LazyListState) {
    // 判断入参是否为 true
    if (!flag) {
        return
    }
    // 滚动到顶部
    listState.scrollToItem(0)
}
