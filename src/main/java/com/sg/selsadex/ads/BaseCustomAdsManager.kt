package com.sg.selsadex.ads

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.sg.selsadex.zb.zb_ads.network.repo.CustomAdsRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BaseCustomAdsManager : CoroutineScope {

    override val coroutineContext = SupervisorJob() + Dispatchers.Main

    private var adLoadBuilder: AdRequest? = null
    private var loadAdJob: Job? = null
    private var loadedAdsInfo: CustomAdsDisplayInfo? = null

    /**
     * Replaces any earlier builder; this instance is what loadAd reads afterwards.
     */
    fun createAdLoadBuilder(): AdRequest = AdRequest().also { adLoadBuilder = it }

    /**
     * A finished load job is kept; a running one is cancelled and cleared. The builder is
     * cleared in every case.
     */
    fun cancelLoadAd() {
        if (loadAdJob?.isCompleted != true) {
            loadAdJob?.cancel()
            loadAdJob = null
        }
        adLoadBuilder = null
    }

    /**
     * Runs in a new coroutine of this manager's scope on the IO dispatcher. The callback gets the
     * ad info on success, and null on an empty result or any exception.
     */
    fun loadAd() {
        // The job stored here is the one cancelLoadAd later checks.
        loadAdJob = launch(Dispatchers.IO) {
            // With no request set, nothing is loaded and no callback fires.
            adLoadBuilder ?: return@launch
            try {
                val adRequest = adLoadBuilder!!
                val adsInfo = CustomAdsRepo.getAdsInfo(adRequest)
                withContext(Dispatchers.Main) {
                    // Callbacks run on the outer scope, so withContext does not wait for them
                    if (adsInfo == null) {
                        this@launch.launch(Dispatchers.Main) {
                            adLoadBuilder?.callBack?.invoke(null)
                        }
                    } else {
                        loadedAdsInfo = adsInfo
                        // Attach this manager and the request's device id before the callback sees
                        // the info, since sendAction reports that device id.
                        adsInfo.customAdsView = this@BaseCustomAdsManager
                        adsInfo.deviceId = adLoadBuilder!!.deviceId
                        this@launch.launch(Dispatchers.Main) {
                            adLoadBuilder?.callBack?.invoke(adsInfo)
                        }
                        // Report the "pull" and "show" tracking events in the background
                        this@launch.launch(Dispatchers.IO) {
                            // Both run in one coroutine, so "pull" is always sent before "show".
                            sendAction(adsInfo, "pull")
                            sendAction(adsInfo, "show")
                        }
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    this@launch.launch(Dispatchers.Main) {
                        adLoadBuilder?.callBack?.invoke(null)
                    }
                }
            }
        }
    }

    companion object {

        suspend fun sendAction(adsInfo: CustomAdsDisplayInfo, actionType: String) {
            CustomAdsRepo.sendAdsClickEvent(
                adsInfo.advId,
                adsInfo.adUnitId,
                adsInfo.deviceId,
                adsInfo.adSize,
                adsInfo.linkTarget,
                actionType,
                adsInfo.transId
            )
        }
    }
}
