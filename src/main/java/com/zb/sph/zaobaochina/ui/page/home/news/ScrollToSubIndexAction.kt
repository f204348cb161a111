/*
 * Jumps the pager to the subIndex page without animation, then stores thirdIndex as the
 * ViewModel's childTabIndex. A null subIndex skips both steps, and a null thirdIndex skips only
 * the second.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.ui.viewmodel.home.UIState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2
import com.zb.sph.zaobaochina.utils.view.safeScrollToPage

/**
 * 滚动到 subIndex 对应的子页（越界时夹紧），再把 thirdIndex 交给 ViewModel 更新子 tab。
 */
class ScrollToSubIndexAction(
    private val subIndex: Int?,
    private val pagerState: PagerState,
    private val thirdIndex: Int?,
    private val viewModel: HomeViewModel2
) {
    suspend operator fun invoke() {
        var leafPage = this.subIndex ?: return
        val totalPages = this.pagerState.pageCount
        // Any out-of-range value, negative ones included, goes to the last page: subIndex -1 with
        // 4 pages gives 3. An empty pager gives 0, which fails the check below, so no scroll
        // happens.
        var leaves =
            if (leafPage >= 0 && leafPage < totalPages) leafPage
            else if (totalPages > 0) totalPages - 1 else 0
        if (leaves < totalPages) {
            this.pagerState.safeScrollToPage(
                leaves,
                "NewsSectionContentView::2"
            )
        }
        val tertiary = thirdIndex ?: return
        with(this.viewModel) { updateUiState { state -> (state as UIState).copy(childTabIndex = tertiary) } }
    }

}
