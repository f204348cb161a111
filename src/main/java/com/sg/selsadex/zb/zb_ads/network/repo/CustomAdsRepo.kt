package com.sg.selsadex.zb.zb_ads.network.repo

import android.util.Log
import com.google.gson.Gson
import com.sg.selsadex.ads.AdRequest
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.sg.selsadex.zb.zb_ads.network.CustomAdsApiManager
import java.net.Proxy
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.n_2

object CustomAdsRepo {
    private var apiInstance: CustomAdsApiManager? = null

    suspend fun getAdsInfo(request: AdRequest): CustomAdsDisplayInfo? {
        Log.i("CyletorAdvert::getAdsInfo", "loadCustomAds")
        return try {
            // Before initialize runs, apiInstance is null, so this yields null and the method
            // returns null after logging code=null.
            val response = apiInstance?.getAdsInfo(
                adUnitId = request.adUnitId,
                adSize = request.adSize,
                projectId = request.projectId
            )

            response?.data?.let { data ->
                CustomAdsDisplayInfo(
                    adType = data.adType,
                    videoUrl = data.resUrl,
                    videoTitle = data.videoTitle,
                    adName = data.adName,
                    adSize = data.adSize,
                    landingUrl = data.linkTarget,
                    resId = data.id,
                    transId = data.transId,
                    unitCode = data.unitCode,
                ).also {
                    // If analyticsParams is null, the manage id and name are dropped without
                    // notice.
                    it.analyticsParams?.advManageId = data.advManageId
                    it.analyticsParams?.advManageName = data.advManageName
                    Log.i("CyletorAdvert::getAdsInfo", "loadCustomAds 成功: ${Gson().toJson(data)}")
                }
            } ?: run {
                Log.i("CyletorAdvert::getAdsInfo", "loadCustomAds 失败: code=${response?.code}, message=${response?.message}")
                null
            }
        } catch (e: Exception) {
            // Any exception from the request ends here, so callers only ever see null, never an
            // error.
            Log.i("CyletorAdvert::getAdsInfo", "loadCustomAds 失败: ${e.message}")
            null
        }
    }

    fun initialize(
        baseUrl: String,
        interceptors: List<Interceptor>,
        networkInterceptors: List<Interceptor>,
        sslSocketFactory: n_2?,
        proxy: Proxy?
    ) {
        // Only the first call builds the client; later calls, even with another base URL or
        // interceptors, are ignored.
        if (apiInstance != null) {
            Log.w("CustomAdsRepo::initialize", "CustomAdsRepo.initialize() 已经调用过了")
            return
        }
        
        val okHttpClient = OkHttpClient().newBuilder()
            .apply {
                // 15 second timeout
                c(15)
                
                interceptors.forEach { addInterceptor(it) }
                networkInterceptors.forEach { addNetworkInterceptor(it) }
                // With no socket factory given, the builder keeps its default.
                sslSocketFactory?.let { d(it) }
                proxy(proxy)
            }
            .build()
        apiInstance = CustomAdsApiManager(baseUrl, okHttpClient)
    }

    suspend fun sendAdsClickEvent(
        adName: String?,
        adCode: String?,
        category: String?,
        categoryId: String?,
        contentId: String?,
        contentType: String?,
        imageNumber: String?
    ) {
        Log.i("CyletorAdvert", "sendAdsClickEvent")
        // Every failure, including an uninitialised repo, is only logged and never reaches the
        // caller.
        runCatching {
            apiInstance?.sendAdCollect(
                adName = adName,
                adCode = adCode,
                category = category,
                categoryId = categoryId,
                contentId = contentId,
                contentType = contentType,
                imageNumber = imageNumber
            )
        }.onSuccess {
            Log.d("CyletorAdvert::sendAdsClickEvent::ad上报结果", "sendClickEvent: ${Gson().toJson(it)} ")
        }.onFailure {
            Log.d("CyletorAdvert::sendAdsClickEvent::ad上报结果", "failure: ${it.message}")
        }
    }
}
