/*
 * Validates and stores the ad system configuration, then passes the request URL, interceptors,
 * certificate pinner and proxy to CustomAdsRepo. The stored tracking URL is later used to
 * recognise collect URLs, and click reports go through CustomAdsRepo using fields of a
 * CustomAdsDisplayInfo.
 */
package com.sg.selsadex.ads

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.sg.selsadex.zb.zb_ads.network.repo.CustomAdsRepo

/**
 * 广告管理器。
 * 负责统一维护广告系统的初始化，配置和数据上报。
 */
object AdsManager {
    /** 广告系统的配置。 */
    private var config: Config? = null
        private set

    /**
     * 初始化广告系统。
     * @param block 配置广告接口，网络代理等之类配置的代码块。
     */
    fun init(block: Config.() -> Unit) {
        // The config is stored before validation, so getConfig still returns it even when the
        // checks below throw.
        config = Config().apply(block)

        val adRequestUrl = config?.adRequestUrl
        val adTrackingUrl = config?.adTrackingUrl
        if (
            adRequestUrl.isNullOrEmpty()
            || adTrackingUrl.isNullOrEmpty()
            || !adRequestUrl.matches("^https?://.+".toRegex())
            || !adTrackingUrl.matches("^https?://.+".toRegex())
        ) {
            throw Exception("CyletorAdvert初始化错误：未完整配置初始化参数！")
        }

        // The !! cannot fail here because the check above has already rejected a null request URL.
        CustomAdsRepo.initialize(
            config?.adRequestUrl!!,
            config?.interceptors.orEmpty(),
            config?.networkInterceptors.orEmpty(),
            config?.certificatePinner,
            config?.apiProxy
        )
    }

    /** 获取广告系统配置。 */
    fun getConfig() = config

    /**
     * 检查输入的链接是否是广告数据收集接口的地址。
     * @param url 输入的链接。
     * @return 真表示输入的链接是广告数据收集接口的地址，否表示不是。
     */
    fun isAdvertCollectUrl(url: String): Boolean = url.contains("${config?.adTrackingUrl}collect/advert")

    /**
     * 上报广告被点击到站点接口。
     * @param customAdsData 汇报广告点击数据。
     */
    suspend fun reportClick(customAdsData: CustomAdsDisplayInfo) {
        // The parameter named adUnitId receives advId, and unitCode receives adUnitId.
        CustomAdsRepo.sendAdsClickEvent(
            adUnitId = customAdsData.advId,
            unitCode = customAdsData.adUnitId,
            deviceId = customAdsData.deviceId,
            adSize = customAdsData.adSize,
            linkTarget = customAdsData.linkTarget,
            eventCode = "click",
            transIds = customAdsData.transId
        )
    }
}
