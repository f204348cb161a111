/*
 * Turns the pager's current page into a flow that drops repeated values. It passes each new page
 * to one PageChangedHandler built from the same state, so the pending page, ViewModel and feedback
 * callback are shared with it.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 持续监听 pager 当前页，并把变化转发到 [PageChangedHandler]。
 */
class PagerPageCollector(
    private val pagerState: PagerState,
    private val pendingExternalPage: MutableIntState,
    private val viewModel: HomeViewModel2,
    private val funOnFeedbackTabIndex: State<(Int) -> Unit>
){
   suspend operator fun invoke(){
       val it =
           snapshotFlow {
               this.pagerState.currentPage
           }.distinctUntilChanged()
       val handler = PageChangedHandler(
           this.pagerState,
           this.pendingExternalPage,
           this.viewModel,
           this.funOnFeedbackTabIndex
       )
       // If a handler call is still running when a newer page arrives, collectLatest cancels it.
       // invoke stays suspended for as long as the calling coroutine keeps collecting.
       it.collectLatest { page ->
           handler.invoke(page)
       }
   }
}
