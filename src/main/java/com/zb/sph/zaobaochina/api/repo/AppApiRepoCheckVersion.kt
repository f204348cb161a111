/*
 * Runs the version-check request on an IO scope and sorts its result: a success whose versionId is
 * non-empty is stored in versionManager, while any other result clears it. The result then reaches
 * onResult on the main thread, always after versionManager has been updated.
 */
package com.zb.sph.zaobaochina.api.repo

import app.api.AppConfigApi
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import com.sg.selsadex.zb.network.core.launchHttpApiRequestInScope
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import utils.AdDisplaySizeResolver

/**
 * Asks the backend for a newer version and hands the answer to [versionManager] before [onResult].
 */
fun AppApiRepo.checkVersion(
    versionManager: AppVersionManager,
    onResult: (ApiErrorBase) -> Unit
): Job = CoroutineScope(Dispatchers.IO).launchHttpApiRequestInScope({
    apiManager.getService(AppConfigApi::class).checkVersion("YOUR_APP_ID", AdDisplaySizeResolver.versionName)
}, { result ->
    run {
        if (result is SuccessResult<*> && !(result.dataResult as AppUpgradeVersionInfo?)?.versionId.isNullOrEmpty()) {
            versionManager.setVersionInfo(result.dataResult as AppUpgradeVersionInfo?)
            // Leaves run early, so the stored version info is not cleared again below.
            return@run
        }
        // Only an empty success gets the no-new-version text; failures keep their own message.
        if (result is SuccessResult<*> && (result.dataResult as AppUpgradeVersionInfo?)?.versionId.isNullOrEmpty()) {
            result.msg = context.getString(R.string.app_version_no_new_version)
        }
        versionManager.setVersionInfo(null)
    }
    // Runs in a new main-thread scope, separate from the IO scope of the request.
    CoroutineScope(Dispatchers.Main).launch {
        onResult(result)
    }
})
