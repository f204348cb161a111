/*
 * Animates the pager to the stored index exactly as given, with no range check, and tags the call
 * with its caller string.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage

/**
 * 直接把 pager 平滑滚动到指定页（不做越界校正）。
 */
class ScrollToPageDirect(
    private val pagerState: PagerState,
    private val targetIndex: Int
) {
    suspend operator fun invoke() {
        this.pagerState.safeAnimateScrollToPage(
            this.targetIndex,
            caller = "NewsSectionContentView::5"
        )
    }
}
