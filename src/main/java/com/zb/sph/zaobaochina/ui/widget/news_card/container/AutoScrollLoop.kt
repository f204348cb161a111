/*
 * Moves a pager forward one page every pageAutoScrollMs until the coroutine is cancelled or
 * canScroll is false. Each move first sets scrollDirection to Auto. A pager with fewer than two
 * pages is not moved, but the loop keeps waiting.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ScrollDirection
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage
import com.zb.sph.zaobaochina.utils.view.safeScrollToPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun CoroutineScope.autoScrollLoop(
    canScroll: Boolean,
    pageAutoScrollMs: Long,
    pagerState: PagerState,
    realItemCount: Int,
    scrollable: Boolean,
    scrollDirection: MutableState<ScrollDirection>
) {
    // Any failure, cancellation included, ends the loop quietly
    runCatching {
        if (!canScroll) return
        if (!isActive) return
        // The first move comes only after one full interval has passed.
        delay(pageAutoScrollMs.milliseconds)
        while (true) {
            if (pagerState.pageCount > 1) {
                val currentPage = pagerState.currentPage
                val nextIndex = currentPage.inc()
                scrollDirection.value = ScrollDirection.Auto
                // Example: with realItemCount 5 on page 4, nextIndex is 5. A non-scrollable pager
                // jumps straight to page 0, while a scrollable one animates on to page 5.
                if (nextIndex >= realItemCount && scrollable.not()) {
                    pagerState.safeScrollToPage(0, "RotatorView<T>::1")
                } else {
                    pagerState.safeAnimateScrollToPage(nextIndex, caller = "RotatorView<T>::1")
                }
            }
            if (isActive.not()) return
            delay(pageAutoScrollMs.milliseconds)
        }
    }
}
