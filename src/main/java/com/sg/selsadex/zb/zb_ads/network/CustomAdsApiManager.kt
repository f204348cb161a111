/*
 * Fetches ads and reports ad events through two lazily built Retrofit services that share one
 * OkHttpClient. The ad query goes to baseUrl, and events go to the tracking URL read from
 * AdsManager's config. getAdsInfo copies the awaited reply into the model types. sendAdCollect
 * passes null arguments as empty strings and returns the awaited result untyped.
 */
package com.sg.selsadex.zb.zb_ads.network

import app.advert.AdvertService
import com.sg.selsadex.ads.AdsManager
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDataInfo
import com.sg.selsadex.zb.zb_ads.model.CustomAdsResponseInfo
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CustomAdsApiManager(private val baseUrl: String, private var okHttpClient: OkHttpClient) {
    // 请求广告接口
    private val apiService: AdvertService by lazy { createApiService() }

    // 发送广告事件接口
    private val adCollectApiService by lazy { createServiceWithConfigUrl() }

    private fun createApiService(): AdvertService {
        return buildRetrofit(baseUrl).create(AdvertService::class.java)
    }

    /**
     * 使用配置中的广告追踪地址创建接口。
     */
    private fun createServiceWithConfigUrl(): AdvertService {
        // The !! throws NullPointerException when either the config or its adTrackingUrl is null.
        // Because this runs inside a lazy initializer, the throw happens on the first
        // sendAdCollect call. A failed lazy init is not cached, so the next call tries again.
        val url = AdsManager.getConfig()?.adTrackingUrl!!
        return buildRetrofit(url).create(AdvertService::class.java)
    }

    /**
     * Each service gets its own Retrofit instance, but both use the same okHttpClient. The
     * coroutine adapter returns the Deferred results that the methods await.
     */
    private fun buildRetrofit(url: String): Retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .build()

    /**
     * 请求广告接口
     */
    suspend fun getAdsInfo(
        adUnitId: String?,
        adSize: String?,
        projectId: String?
    ): CustomAdsResponseInfo {
        // The platform is always sent as "android".
        val response = apiService.queryAdsByCondition(adUnitId.orEmpty(), adSize.orEmpty(), "android", projectId.orEmpty()).await()
        // A null payload stays null. Otherwise id, advManageId and advManageName are passed
        // through unchanged, while every other null string becomes "".
        return CustomAdsResponseInfo(
            code = response.code,
            message = response.message,
            errors = response.errors,
            data = response.data?.let {
                CustomAdsDataInfo(
                    id = it.id,
                    unitCode = it.unitCode ?: "",
                    transId = it.transId ?: "",
                    adName = it.adName ?: "",
                    adType = it.adType ?: "",
                    adSize = it.adSize ?: "",
                    resUrl = it.resUrl ?: "",
                    summary = it.summary ?: "",
                    linkTarget = it.linkTarget ?: "",
                    advManageId = it.advManageId,
                    advManageName = it.advManageName
                )
            }
        )
    }

    /**
     * 发送广告事件接口 (eventType: pull, show or click)
     */
    suspend fun sendAdCollect(
        advId: String?,
        adUnitCode: String?,
        deviceId: String?,
        adSize: String?,
        linkTarget: String?,
        eventType: String?,
        transId: String?,
    ): Any? {
        // The server result is returned untyped.
        return adCollectApiService.collectAdvert(
            advId.orEmpty(),
            adUnitCode.orEmpty(),
            deviceId.orEmpty(),
            adSize.orEmpty(),
            linkTarget.orEmpty(),
            eventType.orEmpty(),
            transId.orEmpty(),
            "android"
        ).await()
    }
}
