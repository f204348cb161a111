/*
 * Writes the single-page flag into the list UI state. While onlyOnePageData is true,
 * checkListFullscreenAfterDelay skips its load-more request.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

/**
 * 同步单页标记到 UI 状态
 */
suspend fun updateOnlyOnePage(
        /**
         * NewsListViewModel
         */
        viewModel: NewsListViewModel,
        /**
         * 是否所有数据都只有一页（没有更多）
         */
        isOnlyOnePage: Boolean
) {
    with(viewModel) {
        updateUiState { (it as NewsListUiState).copy(
            onlyOnePageData = isOnlyOnePage
        ) }
    }
}
