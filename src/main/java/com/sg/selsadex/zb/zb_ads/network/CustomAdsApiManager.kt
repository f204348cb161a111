package com.sg.selsadex.zb.zb_ads.network

import app.advert.AdvertService
import app.http.RetrofitFactory
import com.sg.selsadex.ads.AdsManager
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDataInfo
import com.sg.selsadex.zb.zb_ads.model.CustomAdsResponseInfo
import okhttp3.OkHttpClient

/**
 * Builds two lazy Retrofit services that share one OkHttpClient. Ad queries go to baseUrl, and
 * event reports go to the configured tracking URL.
 */
class CustomAdsApiManager(private val baseUrl: String, private var okHttpClient: OkHttpClient) {
    // 请求广告接口
    private val apiService: AdvertService by lazy { createApiService() }

    // 发送广告事件接口
    private val adCollectApiService by lazy { createServiceWithConfigUrl() }

    private fun createApiService(): AdvertService {
        val retrofit = RetrofitFactory.build(baseUrl, okHttpClient)
        return retrofit.create(AdvertService::class.java)
    }

    /**
     * 使用配置中的广告追踪地址创建接口。
     */
    private fun createServiceWithConfigUrl(): AdvertService {
        // Runs on the first sendAdCollect call; throws if AdsManager config or its tracking URL is
        // still null at that point.
        val url = AdsManager.config?.adTrackingUrl!!
        val retrofit = RetrofitFactory.build(url, okHttpClient)
        return retrofit.create(AdvertService::class.java)
    }

    /**
     * 请求广告接口
     */
    suspend fun getAdsInfo(
        bannerId: String?,
        deviceId: String?,
        gaid: String?
    ): CustomAdsResponseInfo {
        // The platform is always sent as "android"; callers supply only the banner, device and
        // advertising IDs.
        val response = apiService.queryAdsByCondition(bannerId, deviceId, "android", gaid).await()
        return CustomAdsResponseInfo(
            code = response.code,
            message = response.message,
            errors = response.errors,
            data = response.data?.let {
                // Missing string fields become empty, except id and the advManage fields, which
                // pass through as received and may be null.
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
     * 发送广告事件接口
     * @param id view/click事件返回广告id，gen_time返回客户端毫秒级时间戳
     * @param refer 来源页面地址，字段为base64编码的字符串
     * @param event 广告事件。1:展示广告，2:点击广告
     * @param trans view/click事件返回trans字段，分号分隔的键值对
     * @param gen_time view/click事件返回广告id，gen_time返回客户端毫秒级时间戳
     * @param deviceid 发送事件的设备device ID
     * @param adid 广告ID
     */
    suspend fun sendAdCollect(
        id: String?,
        refer: String?,
        event: String?,
        gen_time: String?,
        trans: String?,
        deviceid: String?,
        adid: String?,
    ): Any {
        // The event code is 1 for a view and 2 for a click; the server result is returned untyped.
        return adCollectApiService.collectAdvert(
            id,
            refer,
            event,
            gen_time,
            trans,
            deviceid,
            adid,
            "android"
        ).await()
    }
}
