/*
 * Collects the home pager's current page index and writes each emitted value into the view model's
 * UI state as mainTabIndex, copying the state and leaving every other field unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 首页当前页位置变化，使用该类进行监听
 */
class HomeTabIndexCollector(
    private val viewModel: HomeMainViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        with(viewModel) {
            updateUiState {
                (it as HomeUiState).copy(
                    mainTabIndex = value,
                )
            }
        }
    }
}
