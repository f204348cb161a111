/*
 * Zero-argument callback that applies HomeStateReducer(14) to the upgrade view model's UI state
 * through updateUiState.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeStateReducer

class HomeStateResetAction(
    private val viewModel: AppUpgradeViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateUiState(HomeStateReducer(14))
    }
}
