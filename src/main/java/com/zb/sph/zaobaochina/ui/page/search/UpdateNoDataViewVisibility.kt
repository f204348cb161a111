/*
 * Sets the no-data placeholder's visibility from refresh and list state. It is shown when nothing
 * is refreshing, the list is empty and the page is neither Loading nor Error. A Loading page hides
 * it. Otherwise, for example during a refresh, the value is left as it was.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateNoDataViewVisibility(
    isPageRefreshing: MutableState<Boolean>,
    uiState: State<NewsListUiState>,
    isNoDataViewVisible: MutableState<Boolean>,
) {
    // 列表为空且既不在加载也未出错时显示占位图；加载中时隐藏
    if (!isPageRefreshing.value && uiState.value.newsCardList.isEmpty()
        && uiState.value.pageState != LoadState.Loading && uiState.value.pageState != LoadState.Error
    ) {
        isNoDataViewVisible.value = true
    }
    // This cannot clash with the branch above, because that branch excludes Loading.
    if (uiState.value.pageState == LoadState.Loading) {
        isNoDataViewVisible.value = false
    }
}
