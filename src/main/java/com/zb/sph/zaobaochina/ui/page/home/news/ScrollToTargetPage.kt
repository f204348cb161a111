/*
 * Animates the pager to targetIndex, checked against the pager's own page count.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage

/**
 * 把 pager 平滑滚动到目标页。
 */
class ScrollToTargetPage(
    private val pagerState: PagerState,
    private val targetIndex: Int
){
    suspend operator fun invoke(){
        val cnt = this.pagerState.pageCount
        // Every out-of-range index, negative ones too, maps to the last page: -1 with 6 pages
        // gives 5. With no pages the result is 0, which the next check rejects.
        val rightId = if (this.targetIndex < 0 || this.targetIndex >= cnt){
            if (cnt > 0) cnt - 1 else 0
        } else {
            this.targetIndex
        }
        if (rightId >=0 && rightId<cnt){
            this.pagerState.safeAnimateScrollToPage(rightId, caller = "NewsSectionContentView::3")
        }

    }
}
