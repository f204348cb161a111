/*
 * Makes sure the analytics stack knows the user's SSID before the caller goes on. When the config
 * already holds an SSID, identifyUser passes it to the BytePlus and vote-poll SDKs and the
 * tracker, then resumes at once. Otherwise it posts an identify request signed with the stored
 * tracking keys and leaves it to SsidCallback to store the result and resume. awaitRepository
 * likewise suspends until an AppApiRepo fetch calls back.
 */
package com.zb.sph.zaobaochina.core.vm

import app.analytics5.TrackerInitializer
import android.os.Build
import androidx.lifecycle.ViewModel
import com.selsadex.tracking.api.SSIDReqConfigInfo
import com.sg.selsadex.zb.tracking.api.TrackingApi
import com.sg.selsadex.zb.tracking.api.SsidCallback as TrackingApiCallback
import com.sg.selsadex.zb.vote.VotePollSdk
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import app.preferences.TrackingPreferences

open class SsidViewModel : ViewModel() {
    /**
     * Returns once fetch invokes ResumeCallback; if fetch never calls it, the caller stays
     * suspended until it is cancelled.
     */
    suspend fun AppApiRepo.awaitRepository() = suspendCancellableCoroutine<Unit> { cont ->
        this@awaitRepository.fetch(
            this@SsidViewModel,
            ResumeCallback(cont)
        )
    }

    companion object {
        suspend fun identifyUser(g1: AppGlobalConfig) = suspendCancellableCoroutine<Unit> { cont ->
            if (g1.ssid.isEmpty()) {
                TrackerInitializer.setTrackingId()

                val callback = SsidCallback(g1, cont)

                // Asks the tracking service for a new SSID; the callback stores it and resumes
                val api = TrackingApi.instance
                // Values may be null when the preferences or their keys are missing, and the map
                // keeps the ak, sk order.
                val headers = LinkedHashMap<String, String?>()
                headers.putAll(
                    mapOf(
                        "ak" to TrackingPreferences.getPreferences()?.getString("tracking_id", null),
                        "sk" to TrackingPreferences.getPreferences()?.getString("api_secret_key", null)
                    )
                )
                val info = SSIDReqConfigInfo(TrackingPreferences.getPreferences()?.getString("device_id", ""))
                info.setDeviceModel(Build.MODEL)
                info.setOsToAndroid()
                val body = info.toString().toRequestBody("application/json".toMediaType())
                val request = api.buildPostRequest(
                    "https://collect.analytics.example/appapi/apm-m/identify",
                    emptyMap(),
                    headers,
                    body
                )
                // The call is asynchronous, so the coroutine stays suspended until the wrapped
                // SsidCallback runs and resumes it.
                api.okHttpClient.newCall(request).enqueue(TrackingApiCallback(callback))
            } else {
                // With a cached SSID there is no network call, and the tracker gets
                // UserIdTrackerConfig instead of TrackerConfigInit.
                val ssid = g1.ssid
                BytePlusSdk.getInstance()?.apply {
                    setUserUniqueId(ssid)
                }
                VotePollSdk.setCustomUserId(ssid)

                TrackerInitializer.configTracker(UserIdTrackerConfig(g1))
                cont.resume(Unit)
            }
        }
    }
}
