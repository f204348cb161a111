/*
 * Handles each new pager page in three steps. It may drop the page while an external target is
 * pending, then adjusts the page number. Finally it reports the page to the host callback and
 * stores it as the ViewModel's currentTabIndex.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.ui.viewmodel.home.UIState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2
import logging.AppLogger as DebugLogger

/**
 * 处理 pager 翻页后的业务逻辑：处理"滚动到指定 index"占位、校正越界页码、向宿主与 ViewModel 反馈当前 tab。
 */
class PageChangedHandler(
    private val pagerState: PagerState,
    private val pendingExternalPage: MutableIntState,
    private val viewModel: HomeViewModel2,
    private val funOnFeedbackTabIndex: State<(Int) -> Unit>
){
    suspend operator fun invoke(page: Int) {
        var leafPage = page
        // A value of 0 or more means a target is pending. Every other page is dropped until that
        // page arrives, and then -1 clears the target.
        if (this.pendingExternalPage.intValue >= 0) {
            if (leafPage != this.pendingExternalPage.intValue) return
            this.pendingExternalPage.intValue = -1
        }
        DebugLogger.log("onPageChanged $leafPage")
        val totalPages = this.pagerState.pageCount
        // A negative page or an empty pager gives 0, and a page above the count gives the last
        // page: page 7 with 5 pages becomes 4.
        val leaves = if (leafPage < 0 || totalPages == 0) 0 else if (leafPage > totalPages) totalPages - 1 else leafPage
        leafPage = leaves
        this.funOnFeedbackTabIndex.value.invoke(leafPage)
        with(this.viewModel) { updateUiState { state -> (state as UIState).copy(currentTabIndex = leafPage) } }
    }
}
