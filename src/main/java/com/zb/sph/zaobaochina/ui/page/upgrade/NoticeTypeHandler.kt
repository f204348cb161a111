/*
 * Suspending callback that is invoked with a coroutine scope and passes the captured upgrade info
 * to the view model's handleNoticeType.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade

import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel
import kotlinx.coroutines.CoroutineScope

class NoticeTypeHandler(
    private val viewModel: AppUpgradeViewModel,
    private val appUpgradeInfo: AppUpgradeVersionInfo
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.handleNoticeType(appUpgradeInfo)
    }
}
