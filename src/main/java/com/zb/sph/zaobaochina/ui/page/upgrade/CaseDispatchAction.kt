package com.zb.sph.zaobaochina.ui.page.upgrade

import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.page.home.news.CaseDispatcher
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel

class CaseDispatchAction(
    private val viewModel: AppUpgradeViewModel
) : Function1<String, Unit> {
    override fun invoke(tab: String) {
        // Each tab value builds a fresh CaseDispatcher with the constant 16 and applies it to the
        // UI state.
        viewModel.updateUiState(CaseDispatcher(viewModel, tab, 16))
    }
}
