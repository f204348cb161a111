/*
 * Writes the child columns and the initial tab into UI state in one copy; a null initialTabIndex
 * sets currentTabIndex to null, and a non-UIState state makes the cast throw.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import com.zb.sph.zaobaochina.ui.viewmodel.home.UIState
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2

private fun updateInitialTab(
    viewModel: HomeViewModel2,
    initialTabIndex: Int?,
    childrenColumns: List<NewsColumnInfo>,
) {
    with(viewModel) { updateUiState {
        (it as UIState).copy(
            newsColumnInfos = childrenColumns,
            currentTabIndex = initialTabIndex
        )
    } }
}
