/*
 * Backs the splash screen with the privacy policy, app config, app data and an advertising-ID
 * value. The privacy policy is fetched and cached under "privacy_policy_info" only when it has a
 * non-empty introduction. App config loading is triggered, and app data is fetched for a given
 * language. An advertising-ID value is stored under "app_ssid" in appConfig.cacheStore. Network
 * results go straight to caller callbacks, and the view state starts as SplashViewState(false).
 */
package com.sg.selsadex.vm.guide

import android.content.Context
import apiresult.ApiResult
import apiresult.SuccessResult
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.c_2
import com.google.android.gms.common.d_2
import logging.AppLogger as AppLog
import com.sg.ixtero.core.applySuspend
import com.sg.selsadex.api.repo.AppApiRepo
import com.sg.selsadex.api.resp.app.AppPrivacyPolicyInfo
import com.sg.selsadex.app.AppConfig
import com.sg.selsadex.core.vm.ComposeViewModel
import com.sg.selsadex.core.vm.ViewState
import kotlinx.coroutines.t0_2

class SplashViewModel(
    private val context: Context,
    private val appApiRepo: AppApiRepo,
    private val appConfig: AppConfig,
) : ComposeViewModel<SplashViewState>() {

    /**
     * 异步获取隐私协议
     */
    fun checkPrivacyPolicyGranted(callback: (ApiResult<*>) -> Unit) {
        appApiRepo.fetchPrivacyPolicy(this, isShowToast = false) { result ->
            if (result is SuccessResult && !result.data?.introduction.isNullOrEmpty()) {
                appConfig.cacheStore.put(
                    value = result.data as AppPrivacyPolicyInfo,
                    key = "privacy_policy_info"
                )
            }
            // The callback runs for every result, success or not, after any caching.
            callback.invoke(result)
        }
    }

    fun initAppConfig() {
        loadAppConfig(appApiRepo, appConfig)
    }

    fun fetchAppData(lang: String, callback: (ApiResult<*>) -> Unit) {
        appApiRepo.getAppData(this, siteLang = lang, callback)
    }

    fun updateDeviceIdIfGoodsPlayAvailable() {
        applySuspend(t0_2.b()) {
            try {
                val googleApiAvailability = c_2.f()

                // Any status other than SUCCESS ends the coroutine before the advertising ID is
                // read, so nothing is stored.
                if (googleApiAvailability.e(
                        context,
                        d_2.GOOGLE_PLAY_SERVICES_VERSION_CODE
                    ) != ConnectionResult.SUCCESS
                ) {
                    return@applySuspend
                }

                val gaidInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // When ad tracking is limited nothing is written and any earlier "app_ssid" stays;
                // a null ID falls back to appConfig.defaultSsid.
                if (!gaidInfo.isLimitAdTrackingEnabled) {
                    val ssid = gaidInfo.id ?: appConfig.defaultSsid
                    appConfig.cacheStore.put(
                        value = ssid,
                        key = "app_ssid"
                    )
                }
            } catch (throwable: Exception) {
                // Any Exception from the availability check or the ID lookup is logged here and
                // not rethrown.
                AppLog.error("AppGlobalConfig", throwable)
            }
        }
    }

    override fun transformOrigin(origin: SplashViewState): SplashViewState {
        return origin.copy()
    }

    override fun createViewState(): ViewState {
        return SplashViewState(false)
    }
}
