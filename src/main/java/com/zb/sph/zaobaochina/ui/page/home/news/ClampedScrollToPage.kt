/*
 * Animates the pager to the given index after clamping it against the pageCount passed in, not
 * against the pager's own count.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage

/**
 * 把 pager 平滑滚动到传入页（自动夹紧到 [0, pageCount) 范围），不附加业务回调。
 */
class ClampedScrollToPage(
    private val index: Int,
    private val pageCount: Int,
    private val pagerState: PagerState
) {
    suspend operator fun invoke() {
        val targetIndex = if (this.index < 0 || this.index >= this.pageCount) {
            // A negative index goes to 0 and a too-large one to the last page, so index 9 with
            // pageCount 5 gives 4. With pageCount 0 the result is 0, which the range check below
            // rejects, so no scroll happens.
            if (this.index < 0) 0 else if (this.pageCount > 0) this.pageCount - 1 else 0
        } else {
            this.index
        }
        if (targetIndex in 0..<this.pageCount) {
            this.pagerState.safeAnimateScrollToPage(
                targetIndex,
                caller = "NewsSectionContentView::4"
            )
        }
    }
}
