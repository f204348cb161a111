package com.zb.sph.zaobaochina.ui.page.upgrade

import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel

class DownloadProgressUpdateAction(
    private val viewModel: AppUpgradeViewModel
) : Function2<Long, Long, Unit> {
    override fun invoke(current: Long, total: Long) {
        val percent = total
        // Hands total first and current second to withDownloadProgress; neither value is scaled or
        // checked here.
        viewModel.updateUiState { state -> AppUpgradeViewModel.withDownloadProgress(percent, current, viewModel, state) }
    }
}
