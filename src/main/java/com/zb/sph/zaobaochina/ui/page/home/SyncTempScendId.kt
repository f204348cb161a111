/*
 * Signals page start to the view model, then moves any pending temporary id from the app config
 * into the state and clears it in the config, so each value is taken only once.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel

private suspend fun syncTempScendId(
    viewModel: HomeMineViewModel,
    appConfig: AppGlobalConfig,
    tempScendId: MutableState<String?>
) {
    viewModel.onPageStart()
    if (appConfig.tempScendIdValue != null) {
        tempScendId.value = appConfig.tempScendIdValue
        appConfig.setTempScendId(null)
    }
}
