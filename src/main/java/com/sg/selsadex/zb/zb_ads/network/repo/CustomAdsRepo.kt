/*
 * Fetches custom ad content and reports ad events through one shared CustomAdsApiManager, which
 * initialize builds once. getAdsInfo and sendAdsClickEvent both call it through the nullable
 * apiInstance, so before initialize has run they make no network call. In that case getAdsInfo
 * returns null, and sendAdsClickEvent logs a success with a null result. Errors from the API layer
 * are caught and logged, not thrown, so callers only ever see a result, null or nothing.
 */
package com.sg.selsadex.zb.zb_ads.network.repo

import android.util.Log
import com.google.gson.Gson
import com.sg.selsadex.ads.AdRequest
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.zb_ads.network.CustomAdsApiManager
import java.net.Proxy
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.CertificatePinner
import java.util.concurrent.TimeUnit

object CustomAdsRepo {
    /**
     * Stays null until initialize completes, and is set at most once because later initialize
     * calls return early.
     */
    private var apiInstance: CustomAdsApiManager? = null

    suspend fun getAdsInfo(request: AdRequest): CustomAdsDisplayInfo? {
        Log.i("CyletorAdvert::getAdsInfo", "loadCustomAds")
        return try {
            // With no apiInstance the response is null, so the failure branch below logs code=null
            // and message=null.
            val response = apiInstance?.getAdsInfo(
                adUnitId = request.adUnitId,
                adSize = request.adSize,
                projectId = request.projectId
            )

            // Display info is built only when the response carries data, and the adUnitId is taken
            // from the request rather than the response.
            response?.data?.let { data ->
                CustomAdsDisplayInfo(
                    adUnitId = request.adUnitId,
                    unitCode = data.unitCode,
                    type = data.adType,
                    title = data.adName,
                    resUrl = data.resUrl,
                    summary = data.summary,
                    advId = data.id,
                    linkTarget = data.linkTarget,
                    adSize = data.adSize,
                    transId = data.transId,
                ).also {
                    // analyticsParams is nullable, so if CustomAdsDisplayInfo leaves it null, the
                    // manage id and name are silently dropped.
                    it.analyticsParams?.advManageId = data.advManageId
                    it.analyticsParams?.advManageName = data.advManageName
                    Log.i("CyletorAdvert::getAdsInfo", "loadCustomAds 成功: ${Gson().toJson(data)}")
                }
            } ?: run {
                Log.i("CyletorAdvert::getAdsInfo", "loadCustomAds 失败: code=${response?.code}, message=${response?.message}")
                null
            }
        } catch (e: Exception) {
            Log.i("CyletorAdvert::getAdsInfo", "loadCustomAds 失败: ${e.message}")
            null
        }
    }

    fun initialize(
        baseUrl: String,
        interceptors: List<Interceptor>,
        networkInterceptors: List<Interceptor>,
        certificatePinner: CertificatePinner?,
        proxy: Proxy?
    ) {
        // The first configuration wins, and a later call with a different base URL, interceptors
        // or proxy is ignored.
        if (apiInstance != null) {
            Log.w("CustomAdsRepo::initialize", "CustomAdsRepo.initialize() 已经调用过了")
            return
        }
        
        val okHttpClient = OkHttpClient().newBuilder()
            .apply {
                // 15 second timeout
                connectTimeout(15, TimeUnit.SECONDS)
                
                // The caller's interceptors are added first, so OkHttp runs them before the
                // base-URL routing interceptor added next.
                interceptors.forEach { addInterceptor(it) }
                // As the app's API client does: with the base-URL setting, every host goes to that server.
                HttpApiManagerConfig.routeToBaseUrlProperty()?.let { addInterceptor(it) }
                // Network interceptors run on each actual network exchange, after the application
                // interceptors above.
                networkInterceptors.forEach { addNetworkInterceptor(it) }
                // With no certificate pinner given, the builder keeps its default.
                certificatePinner?.let { certificatePinner(it) }
                // A null proxy leaves OkHttp to choose one through its proxy selector.
                proxy(proxy)
            }
            .build()
        apiInstance = CustomAdsApiManager(baseUrl, okHttpClient)
    }

    suspend fun sendAdsClickEvent(
        adUnitId: String?,
        unitCode: String?,
        deviceId: String?,
        adSize: String?,
        linkTarget: String?,
        eventCode: String?,
        transIds: String?
    ) {
        Log.i("CyletorAdvert", "sendAdsClickEvent")
        // Any failure, including a missing network, is only logged at debug level and never
        // reaches the caller.
        runCatching {
            // The argument names differ from the API's: adUnitId is sent as advId, unitCode as
            // adUnitCode, eventCode as eventType and transIds as transId.
            apiInstance?.sendAdCollect(
                advId = adUnitId,
                adUnitCode = unitCode,
                deviceId = deviceId,
                adSize = adSize,
                linkTarget = linkTarget,
                eventType = eventCode,
                transId = transIds
            )
        }.onSuccess {
            Log.d("CyletorAdvert::sendAdsClickEvent::ad上报结果", "sendClickEvent: ${Gson().toJson(it)} ")
        }.onFailure {
            Log.d("CyletorAdvert::sendAdsClickEvent::ad上报结果", "failure: ${it.message}")
        }
    }
}
