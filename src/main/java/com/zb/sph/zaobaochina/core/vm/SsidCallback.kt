/*
 * Completion callback for the SSID request that SsidViewModel.identifyUser makes. On success it
 * gives the returned SSID to the BytePlus and vote-poll SDKs, stores it in the app config and
 * reconfigures the tracker. Every outcome then resumes the waiting coroutine.
 */
package com.zb.sph.zaobaochina.core.vm

import app.analytics5.TrackerInitializer
import com.sg.selsadex.zb.tracking.api.ApiCallback
import com.sg.selsadex.zb.vote.VotePollSdk
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SsidCallback(
    private val appConfig: AppGlobalConfig,
    private val cont: CancellableContinuation<Unit>
) : (ApiCallback<*>) -> Unit {
    override fun invoke(it: ApiCallback<*>) {
        when (it) {
            is ApiCallback.Success<*> -> {
                val result = it.dataResult as String?
                if (result != null) {
                    BytePlusSdk.getInstance()?.apply {
                        setUserUniqueId(result)
                    }
                    VotePollSdk.setCustomUserId(result)
                }
                // This also runs when the result is null; only the SDK calls above are skipped.
                appConfig.config.write(result, "app_ssid")

                TrackerInitializer.configTracker(TrackerConfigInit(appConfig))
            }
            else -> {}
        }
        // This is reached for failures as well, so identifyUser also returns after a request that
        // did not succeed.
        cont.resume(Unit)
    }
}
