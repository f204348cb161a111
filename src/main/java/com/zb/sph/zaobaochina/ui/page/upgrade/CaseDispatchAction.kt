package com.zb.sph.zaobaochina.ui.page.upgrade

import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel

class CaseDispatchAction(
    private val viewModel: AppUpgradeViewModel
) : Function1<String, Unit> {
    override fun invoke(tab: String) {
        // The downloaded file's path: the state switches to install-now.
        viewModel.onDownloadFinished(tab)
    }
}
