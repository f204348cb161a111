/*
 * Builds advertising views for a webview page, loads them, and keeps them placed using frame data
 * that the page's JavaScript side reports. createAdsView has two paths. It can request a custom ad
 * through requestCustomAds and report the outcome through callbacks. Otherwise it builds a hidden
 * banner container, loads a banner into it and adds it to the webview's parent. Callers own a
 * ConcurrentHashMap of AdConfig keyed by view id. renderAdvertView and adjustAdvertViewLayout walk
 * that map to size and reveal enabled Custom-type containers, and releaseAdViews frees containers
 * through ManagedEventSyncEngine.
 */
package com.sg.selsadex.app.manager

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdSize
import com.sg.brisarex.app.LogUtils
import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.core.analytic.webview.WebViewJsObject
import com.sg.selsadex.vm.home.main.MainViewModel
import com.sg.elrenix.ZbWebView
import admodel.AdConfig
import admodel.AdDisplayType
import admodel.AdParams
import customads.CustomAdsObserver
import customads.CustomAdsRequest
import adinfo.AdClickInfo
import adview.AdManagerBannerView
import eventsync.ManagedEventSyncEngine
import sg.com.selsadex.customads.usecase.CustomAdsRepo
import adparams.AdsParamsInfo
import adparams.AdsType
import adenv.AdEnvironment
import java.util.concurrent.ConcurrentHashMap

internal object AppAdvertManager {

    /**
     * 请求自定义广告
     */
    @JvmStatic
    fun requestCustomAds(
        adUnitId: String,
        adSize: String?,
        action: (AdClickInfo?) -> Unit,
    ): CustomAdsRequest {
        // The click callback is stored on the request as onClick. The load is subscribed with an
        // observer that holds this request, and the resulting disposable is kept on the request.
        // Returning the request lets the caller dispose of the load later.
        return CustomAdsRequest().let { request ->
            request.adRequest = CustomAdsRequest.AdRequest().apply {
                this.adUnitId = adUnitId
                deviceId = AppGlobalConfig.getAppDeviceId()
                networkId = "YOUR_CUSTOM_ADS_NETWORK_ID"
                this.adSize = adSize.orEmpty()
                onClick = action
            }
            request.disposable?.dispose()
            request.adRequest?.let {
                val repo = CustomAdsRepo.getInstance()
                request.disposable = repo.loadCustomAds(it, CustomAdsObserver(request))
            }
            request
        }
    }

    @JvmStatic
    fun reportAdClick(viewModel: MainViewModel, clickUrl: String?, ads: AdParams) {
        // 自定义广告发送服务端点击记录
        try {
            // Null fields become empty strings. The event kind is the literal "click". Any
            // exception from reading the params or from the repository is logged and not rethrown,
            // so a failed report never reaches the caller.
            val advertiserId = ads.advId.orEmpty()
            val adType = ads.type.toString()
            val adTitle = ads.description.orEmpty()
            val imageAdUrl = clickUrl.orEmpty()
            val deviceId = AppGlobalConfig.getAppDeviceId()
            val displaySize = ads.displaySize.toString()
            val linkTarget = ads.linkTarget.orEmpty()
            val adMediaId = ads.transId.orEmpty()
            CustomAdsRepo.getInstance().sendClickEvent(advertiserId, imageAdUrl, deviceId, displaySize, linkTarget, "click", adMediaId)
        } catch (e: Exception) {
            LogUtils.error("AppAdvertManager", e)
        }
    }

    /**
     * 解析广告并创建广告View直接添加至webview相邻区域
     */
    @JvmStatic
    fun createAdsView(
        context: Context?,
        webview: ZbWebView?,
        adCbId: String,
        adsParamsInfo: AdsParamsInfo,
        forceCustom: Boolean,
        onLoadFailed: (adCbId: String, adParams: AdParams) -> Unit,
        onLoadSucceed: (adCbId: String, adView: View?, adParams: AdParams) -> Unit
    ) {
        // The webview's context is used when none is given. If both are null the method returns
        // without calling either callback.
        val adContext = context ?: webview?.context ?: return
        // 非强制接入且广告类型不是Custom时，通过自定义广告接口加载
        if (!forceCustom && adsParamsInfo.adsType !is AdsType.Custom) {
            // Picks one callback from the success flag. The view passed on success is
            // adParams.adContainer, which may be null.
            val renderAdvertView = { success: Boolean, adParams: AdParams ->
                if (!success) {
                    onLoadFailed(adCbId, adParams)
                } else {
                    onLoadSucceed(adCbId, adParams.adContainer, adParams)
                }
            }
            // For each result, the ad unit id is taken from adUnitId or else fallbackAdUnitId.
            // displayType is parsed only when present. The AdParams built here is always of type
            // Default, and its isEnable decides success.
            requestCustomAds(adsParamsInfo.adUnitId, adsParamsInfo.adSizes) { clickInfo ->
                val adsParams = clickInfo?.adUnitId ?: clickInfo?.fallbackAdUnitId
                val displayType = clickInfo?.displayType?.let { AdDisplayType.Companion.valueOf(it) }
                val enable = AdParams(
                    AdsType.Default,
                    adUnitId = adsParams,
                    advId = clickInfo?.advId,
                    description = clickInfo?.description,
                    linkTarget = clickInfo?.linkTarget,
                    transId = clickInfo?.transId,
                    displaySize = clickInfo?.displaySize,
                    displayType = displayType
                )
                renderAdvertView(enable.isEnable, enable)
            }
        // 其他情况直接构建相邻广告View
        } else {
            // A webview whose id is NO_ID gets a generated id before the ad container is added
            // next to it in the same parent.
            if (webview != null && webview.id == View.NO_ID) webview.id = View.generateViewId()
            val renderAdvertView = { success: Boolean, adParams: AdParams ->
                if (!success) {
                    onLoadFailed(adCbId, adParams)
                } else {
                    onLoadSucceed(adCbId, adParams.adContainer, adParams)
                }
            }
            // The centered container wraps the banner and is created with the same context.
            val nearbyAdsView = LinearLayoutCompat(adContext).apply {
                gravity = Gravity.CENTER
            }
            val adsView = AdManagerBannerView(nearbyAdsView.context)
            val adsParams = adsParamsInfo.adUnitId
                .takeIf { !it.isNullOrEmpty() }
                ?.let {
                    // The prefix key is written first when absent, so the read below finds it. If
                    // the read still yields null, the unit id becomes null and no adUnitId is set.
                    // Example: prefix "P" and id "home" give "Phome".
                    if (!AppGlobalConfig.config.keys.contains("app_ads_prefix")) {
                        AppGlobalConfig.config.set("/00000000/example_app_android", "app_ads_prefix")
                    }
                    val prefix = AppGlobalConfig.config.get<String>("/00000000/example_app_android", "app_ads_prefix")
                    if (prefix == null) return@let null
                    "$prefix$it"
                }
            // 默认加载广告尺寸集合
            adsView.adView?.setAdSizes(AdSize.l, AdSize.j, AdSize.h, AdSize(1, 1),
                AdSize(300, 600))

            // With an empty or missing unit id, the banner keeps no unit id but still gets sizes,
            // a listener and a load call.
            if (!adsParams.isNullOrEmpty()) {
                // 设置广告单元id
                adsView.adView?.adUnitId = adsParams
            }
            // 解析广告尺寸集合
            adsParamsInfo.adSizes
                .split(",")
                .map {
                    // Entries without "x" are dropped. "300x250,320x50" gives two sizes, and
                    // "300x250x1" uses the first two parts. Surrounding spaces are trimmed; a
                    // non-numeric part makes toInt throw NumberFormatException, which is not caught here.
                    it.split("x").map { part -> part.trim() }
                }
                .filter {
                    it.size > 1
                }
                .map {
                    // When at least one entry parses, these sizes replace the defaults set above.
                    // An input such as "" or "banner" yields an empty list, so the defaults stay.
                    AdSize(it[0].toInt(), it[1].toInt())
                }
                .takeIf { adSizes ->
                    adSizes.isNotEmpty()
                }
                ?.let { adSizes ->
                    adsView.adView?.setAdSizes(*adSizes.toTypedArray())
                }
            // 构建渠道
            val flavor = "Default"
            // 广告环境
            val adEnvironment = when (flavor) {
                "Google" -> AdEnvironment.GooglePlay
                "DefaultDev" -> AdEnvironment.Preview
                else -> AdEnvironment.Live
            }
            // 是否为广告预览
            val isAdsPreview = adEnvironment is AdEnvironment.Preview
            // Only the "DefaultDev" flavor maps to Preview. With flavor "Default" the else branch
            // gives Live, this value is null, and no dfp_preview targeting is added.
            val dfpPreviewOrNull = (if (isAdsPreview) "new_example_app" else "")
                .takeIf { adEnvironment is AdEnvironment.Preview }
            adsView.requestBuilder.apply {
                if (dfpPreviewOrNull != null) {
                    addCustomTargeting("dfp_preview", dfpPreviewOrNull)
                }
            }
            // 广告加载回调
            adsView.listener = AdManagerLoadListener(nearbyAdsView, adsParamsInfo, renderAdvertView)
            // 申请广告
            val adRequest = adsView.requestBuilder.build()
            try {
                // A load failure that throws is only printed. Execution continues, and the
                // container is still created and attached.
                adsView.adView?.loadAd(adRequest)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 生成广告命名id
            nearbyAdsView.id = View.generateViewId()
            // 默认不显示
            nearbyAdsView.alpha = 0f
            // The container starts hidden with alpha 0. The layout methods below set VISIBLE and
            // alpha 1 once a frame arrives for an enabled Custom entry.
            nearbyAdsView.visibility = View.GONE
            // 设置初始占位
            val layoutParams = ConstraintLayout.LayoutParams(0, 0)
            layoutParams.i = 0
            layoutParams.v = 0
            layoutParams.t = 0
            // The container starts at 0×0 in ConstraintLayout params, which are also
            // MarginLayoutParams as the layout methods below require. It is added only when the
            // webview and its parent exist, and the cast fails if that parent is not a ViewGroup.
            nearbyAdsView.layoutParams = layoutParams
            (webview?.parent as ViewGroup?)?.addView(nearbyAdsView)
        }
    }

    /**
     * 释放广告View，非forceRelease时清空广告配置
     */
    @JvmStatic
    fun releaseAdViews(
        adConfigStorage: ConcurrentHashMap<String, AdConfig?>,
        forceRelease: Boolean = false
    ) {
        // Every non-null container in the map is released, whatever its type or enabled state.
        adConfigStorage.values.forEach { ad ->
            ad?.adParams?.adContainer?.let { oldContainer ->
                ManagedEventSyncEngine.release(oldContainer)
            }
        }
        // With forceRelease the entries stay in the map after their containers are released.
        // Otherwise the map is emptied.
        if (!forceRelease) {
            adConfigStorage.clear()
        }
    }

    /**
     * Only enabled entries of type Custom are laid out. All other entries are skipped without
     * being released.
     */
    @Synchronized
    fun adjustAdvertViewLayout(
        jsObject: WebViewJsObject?,
        adConfigStorage: ConcurrentHashMap<String, AdConfig?>
    ) {
        for ((adViewId, adConfig) in adConfigStorage.entries) {
            if (adConfig?.adParams?.isEnable == true) {
                val currentAdsType = adConfig.adParams?.type
                if (currentAdsType !is AdsType.Custom) {
                    continue
                }
                var adContainer = adConfig.adParams?.adContainer
                if (!adConfigStorage.keys.contains(adViewId)) {
                    // 释放广告View动画及View
                    adContainer?.let { oldContainer ->
                        ManagedEventSyncEngine.release(oldContainer)
                    }
                    adContainer = null
                    jsObject?.updateState()
                    continue
                }
                // Nothing is laid out when jsObject is null. Otherwise the frame callback sets the
                // top margin from yPixel and the size from the pixel width and height, truncated
                // by toInt. Example: yPixel 120.7 and width 320.9 give topMargin 120 and width
                // 320.
                jsObject?.getAdsFrame(adViewId, adConfig.paramsInfo) { _, _, adData ->
                    adContainer?.let { adView ->
                        val params = adView.layoutParams as ViewGroup.MarginLayoutParams
                        val displayInitHeight = adData.adsFrameData.yPixel
                        params.topMargin = displayInitHeight.toInt()
                        val adsWidth = adData.adsFrameData.widthPixel
                        val adsHeight = adData.adsFrameData.heightPixel
                        params.width = adsWidth.toInt()
                        params.height = adsHeight.toInt()
                        adView.layoutParams = params
                        adView.visibility = View.VISIBLE
                        adView.alpha = 1f
                    }
                    // updateState runs after every frame callback, even when the entry has no
                    // container.
                    jsObject.updateState()
                }
            }
        }
    }

    /**
     * The ad params are pushed to JavaScript before the map walk. Enabled entries that are not
     * Custom are skipped. Enabled Custom entries are laid out from their frame the same way as in
     * adjustAdvertViewLayout. Disabled or null entries have their container released and the page
     * state refreshed.
     */
    @Synchronized
    fun renderAdvertView(
        jsObject: WebViewJsObject?,
        adCbId: String,
        adParams: AdParams,
        adConfigStorage: ConcurrentHashMap<String, AdConfig?>
    ) {
        // 通知js广告参数
        jsObject?.pushAdParams(adCbId, adParams)
        for ((adViewId, adConfig) in adConfigStorage.entries) {
            if (adConfig?.adParams?.isEnable == true) {
                val currentAdsType = adConfig.adParams?.type
                if (currentAdsType !is AdsType.Custom) {
                    continue
                }
                var adContainer = adConfig.adParams?.adContainer
                if (adViewId in adConfigStorage.keys) {
                    jsObject?.getAdsFrame(adViewId, adConfig.paramsInfo) { _, _, adData ->
                        adContainer?.let { adView ->
                            val params = adView.layoutParams as ViewGroup.MarginLayoutParams
                            val displayInitHeight = adData.adsFrameData.yPixel
                            params.topMargin = displayInitHeight.toInt()
                            val adsWidth = adData.adsFrameData.widthPixel
                            val adsHeight = adData.adsFrameData.heightPixel
                            params.width = adsWidth.toInt()
                            params.height = adsHeight.toInt()
                            adView.layoutParams = params
                            adView.visibility = View.VISIBLE
                            adView.alpha = 1f
                        }
                        jsObject.updateState()
                    }
                    continue
                }
                // 释放广告View动画及View
                adContainer?.let { oldContainer ->
                    ManagedEventSyncEngine.release(oldContainer)
                }
                adContainer = null
                // 通知webview
                jsObject?.updateState()
            } else {
                // An entry that is null or not enabled has its container released, if any.
                // updateState is then called, once for each such entry.
                adConfig?.adParams?.adContainer?.let { oldContainer ->
                    ManagedEventSyncEngine.release(oldContainer)
                }
                jsObject?.updateState()
            }
        }
    }

}
