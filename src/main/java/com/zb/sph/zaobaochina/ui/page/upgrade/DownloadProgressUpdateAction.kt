package com.zb.sph.zaobaochina.ui.page.upgrade

import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel

class DownloadProgressUpdateAction(
    private val viewModel: AppUpgradeViewModel
) : Function2<Long, Long, Unit> {
    override fun invoke(current: Long, total: Long) {
        // The view model turns the byte counts into the progress fraction and the button text.
        viewModel.onDownloadProgress(current, total)
    }
}
