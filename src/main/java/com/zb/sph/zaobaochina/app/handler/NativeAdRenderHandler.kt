/*
 * Renders ad placeholders found in a web article and reports their loads and clicks. renderAd
 * records each placeholder under its callback id in adConfigStorage, then picks a loader by advert
 * type: Google article ads are built in a hidden FrameLayout inside the WebView, custom ads go
 * through a custom ads manager, and other types succeed at once. Load results reach
 * onAdLoadSuccess or onAdLoadFailure, which update the cache, push the config to the page through
 * updateAdConfig and send a tracking event. Loaded custom ads are also kept by unit id so that
 * handleAdsClickEvent can find their link target when the page reports a click.
 */
package com.zb.sph.zaobaochina.app.handler

import com.zb.sph.zaobaochina.utils.json.toJson
import utils.AdDisplaySizeResolver
import app.analytics3.AnalyticsLocator
import app.analytics5.TrackerInitializer
import android.content.Context
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.browser.CustomTabsUtils
import app.callback.ActionDispatcher
import app.channel.ChannelResolver
import app.channel.DebugEnvironment
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.google_ads.BannerAdController
import com.sg.selsadex.ads.BaseCustomAdsManager
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.AdvertClickHandler
import com.zb.sph.zaobaochina.app.manager.AppAdvertManager
import com.zb.sph.zaobaochina.app.manager.GoodsBannerAdListener
import com.zb.sph.zaobaochina.core.analytic.tracking.params.AdDataExposeParamsInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo
import com.zb.sph.zaobaochina.data.ads.AdvertCacheInfo
import com.zb.sph.zaobaochina.data.ads.AdvertParamsInfo
import com.zb.sph.zaobaochina.data.ads.AdvertType
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.router.WebUrlRouter
import com.zb.sph.zaobaochina.utils.io.http.HttpUtils
import com.zb.sph.zaobaochina.utils.view.removeFromParent
import app.helpers.AppHelpers
import java.util.concurrent.ConcurrentHashMap
import logging.AppLogger
import app.tracking3.AdEventParams
import app.tracking3.AnalyticsParamsBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The context is used for views, config and tracking. appNavigator only reaches NativeCallHandler
 * for URL handling. webView is the parent that receives Google ad containers.
 */
class NativeAdRenderHandler(
    private val context: Context,
    private val appNavigator: NavBackStack<NavKey>?,
    private val webView: WebView
) : NavigationEvents {

    companion object {
        const val TAG = "NativeAdRenderHandler"
    }

    /**
     * This is the page bridge handed to AppAdvertManager whenever ad config is synced or bound.
     * Until setJsObject is called it stays null, and null is what gets passed on.
     */
    private var jsObject: WebJsBridge? = null

    // Data
    private var articleDetailInfo: ArticleDetailInfo? = null

    // Interface
    private val appConfig by lazy {
        AppGlobalConfig.getAppGlobalConfig(context)
    }
    private val pageStatisticsCreator by lazy { AnalyticsLocator.fromContext(context) }
    private val analyzeTracker by lazy { TrackerInitializer.getAnalyticsHelper(context) }
    /**
     * This is built on first use, which is after a click redirect resolves, and it opens or routes
     * the final URL.
     */
    private val tacticalHandler by lazy { TacticalHandler(NativeCallHandler(context, appNavigator)) }

    // Others
    private val adConfigStorage = ConcurrentHashMap<String, AdvertCacheInfo>()
    /**
     * Entries are keyed by ad unit id, while adConfigStorage above is keyed by placeholder
     * callback id. A later custom ad with the same unit id replaces the earlier entry.
     */
    private var customAdsStorage = ConcurrentHashMap<String, AdvertCacheInfo>()

    fun setArticleDetailInfo(articleDetailInfo: ArticleDetailInfo?) {
        this.articleDetailInfo = articleDetailInfo
    }

    fun setJsObject(handler: WebJsBridge) {
        this.jsObject = handler
    }

    /**
     * The payload is serialized to JSON and parsed back as CustomAdsDisplayInfo, so any object
     * with matching fields is accepted. The method returns silently on null data, blank JSON, a
     * parse error or an empty adUnitId. The click event is tracked before the link is checked, so
     * a click is counted even when no link is cached.
     */
    fun handleAdsClickEvent(data: Any?) {
        // Takes local references so the rest of the method reads one consistent map and article.
        val adsMap = customAdsStorage
        val detailInfo = articleDetailInfo
        if (data == null) return

        try {
            val json = toJson(data)
            // Parse errors are logged and turned into null here, so they end in the early return
            // and not in the outer catch.
            val adsInfo: CustomAdsDisplayInfo? = try {
                if (json.trim().isNotEmpty()) {
                    GsonBuilder().serializeNulls().create()
                        .fromJson<CustomAdsDisplayInfo>(
                            json,
                            object : TypeToken<CustomAdsDisplayInfo>() {}.type
                        )
                } else {
                    null
                }
            } catch (e: Exception) {
                AppLogger.logException("GsonUtils", e)
                null
            }
            if (adsInfo == null) return
            val analysiStatisticsParam = adsInfo.analyticsParams
            val adsId = adsInfo.adUnitId

            if (adsId.isNullOrEmpty()) {
                return
            }

            // 广告点击事件统计
            val tracker = analyzeTracker
            val esInfo = AdEventParams().apply {
                put("ad_id", adsInfo.advId)
                put("ad_limited_tracking", appConfig.getAdLimitedTracking())
                put("ad_source_name", adsInfo.analyticsParams?.adSourceName)
                put("ad_unit_id", adsId)
                put("ad_format", adsInfo.analyticsParams?.adFormat)
                put("campaign_id", adsInfo.analyticsParams?.advManageId ?: "")
                put("campaign_name", adsInfo.analyticsParams?.advManageName ?: "")
                put("ad_campaign_type", adsInfo.analyticsParams?.adCampaignType)
                put("ad_position", adsInfo.analyticsParams?.itemPosition)
                // An empty section name becomes null and falls back to the cached screen name. For
                // example, "" leads to getCachedScreenName(true).
                put(AnalyticsParamsBuilder.SECTION_NAME, analysiStatisticsParam?.getSectionName()?.ifEmpty { null }
                    ?: pageStatisticsCreator.getCachedScreenName(true))
                // The article URL and document id are added only for the details campaign type.
                if (adsInfo.analyticsParams?.adCampaignType == AdDataExposeParamsInfo.AdCampaignType.DETAILS.getValue()) {
                    put(AnalyticsParamsBuilder.URL, detailInfo?.url)
                    put(AnalyticsParamsBuilder.DOCUMENT_ID, detailInfo?.documentId)
                }
            }
            tracker.trackFirstEvent(esInfo)

            // 只有缓存了广告参数并且有跳转链接时才处理跳转
            val adParams = adsMap[adsInfo.adUnitId]?.adParams
            // Missing params and a blank link both stop here. For example, a linkTarget of "  "
            // trims to empty, so the click is tracked but nothing is opened.
            if ((adParams == null) || (adParams.linkTarget ?: "").trim().isEmpty()) {
                return
            }

            val routingUrl = adParams.linkTarget ?: ""

            val deviceId = AppGlobalConfig.getAppGlobalConfig(context).getDeviceId()
            // The tracking URL is built from the link, the device id and transId. That URL is
            // requested, not the raw link.
            val trackingUrl =
                AppHelpers.buildTrackingUrl(context, routingUrl, deviceId, adParams.transId)
            // 请求广告链接，按返回的地址打开页面
            CoroutineScope(Dispatchers.Main).launch {
                runCatching {
                    // The callback takes the second component of the result as the final address.
                    // Addresses the app router cannot handle go to a Custom Tab, with
                    // handleUrlProxy as that call's fallback. Routable ones go straight to
                    // handleUrlProxy.
                    HttpUtils.getRedirectUrl(trackingUrl) { (_, url) ->
                        if (!WebUrlRouter.isRoutableUrl(url)) {
                            // 应用内无法路由的链接交由外部打开
                            CustomTabsUtils.openCustomTab(context, url) {
                                tacticalHandler.handleUrlProxy(context, url)
                            }
                        } else {
                            tacticalHandler.handleUrlProxy(context, url)
                        }
                    }
                }
            }

            // Click event tracking
            AppAdvertManager.trackAdvertClick(context, adsId, adParams)

            // This runs as soon as launch returns. The redirect request is dispatched afterwards,
            // so click tracking and this log do not wait for it.
            AppLogger.debug(TAG, "==> 广告链接是：%s", trackingUrl)
        } catch (e: Exception) {
            // Any other failure is logged with its message only, and the click is dropped.
            AppLogger.error(TAG, String.format("==> 处理广告点击事件异常：%s", e.message))
        }
    }

    /**
     * 根据占位符渲染广告
     *
     * @param cbId     广告回调id
     * @param adHolder 占位符
     */
    fun renderAd(cbId: String, adHolder: HtmlParamsInfo?) {
        // 如果已经创建了该占位符的广告，则先移除
        if (adConfigStorage.containsKey(cbId)) {
            // Rendering the same callback id again detaches the previous ad container from its
            // parent before the cache entry is replaced.
            val adData = adConfigStorage[cbId]
            val params = adData?.adParams
            val container = params?.adContainer
            container?.removeFromParent()
        }

        // 更新占位符缓存
        adConfigStorage[cbId] = AdvertCacheInfo(
            cbId,
            paramsInfo = adHolder,
            type = AdDataExposeParamsInfo.AdCampaignType.DETAILS
        )

        // Google广告内容参数
        val extraData: MutableMap<String, Any?> = mutableMapOf(
            "subscriber" to "N", "page" to (adHolder?.adPage ?: ""),
            // 是否付费专区新闻
            "paywall_hit" to (articleDetailInfo?.paid ?: false),
            // Article cue id
            "article_cue_id" to (articleDetailInfo?.getArticleCueId()),
            // Article keywords
            "article_keywords" to (articleDetailInfo?.keywords?.map { it.name ?: "" }),
            // Article url
            "content_url" to (articleDetailInfo?.url ?: "")
        )

        // 检测广告回调参数
        if (null == adHolder) return

        // 广告加载成功回调
        val onSuccess = { adCbId: String, adParams: AdvertParamsInfo ->
            onAdLoadSuccess(adHolder, adParams, cbId, adCbId)
        }
        // 广告加载失败回调
        val onFailure = { adCbId: String, adParams: AdvertParamsInfo ->
            onAdLoadFailure(adHolder, adParams, cbId, adCbId)
        }

        val context = this.context ?: this.webView?.context ?: run {
            AppLogger.debug(TAG, "===> 获取广告(View)数据：$cbId ${toJson(adHolder, true)}")
            return
        }
        // Each branch must end by calling onSuccess or onFailure, directly or through a listener,
        // so that the page gets a config for cbId.
        when (adHolder.advertType) {
            is AdvertType.Google -> {
                // The page name is compared in lowercase, so "Article" also builds a banner. Any
                // other page reports success at once with empty Google params.
                when (adHolder.adPage.lowercase()) {
                    "article" -> {
                        // 确保WebView有可用的id
                        if ((webView.id == View.NO_ID)) {
                            // The WebView gets a generated id if it has none, so it always has a
                            // usable id.
                            val viewId = View.generateViewId()
                            webView.id = viewId
                        }

                        // The success lambda drops the middle argument that the click handler
                        // supplies and passes the callback id and params to onSuccess.
                        val clickHandler = AdvertClickHandler(onFailure, cbId, { adCbId, _, adParams -> onSuccess(adCbId, adParams) }, 0)
                        // Inside run, "this" is the new FrameLayout. It is the ad container given
                        // to the listener and added to the WebView.
                        FrameLayout(context).run {
                            val adView = BannerAdController(context)
                            // The resolver's result is the value passed to setAdUnit.
                            val adSizes =
                                AdDisplaySizeResolver.buildAdUnitId(context, adHolder.adUnitId)
                            adView.setAdUnit(adSizes)

                            val sizes = adHolder.adSizes
                            // adSizes is a comma-separated string. For example, "300x250,320x50"
                            // yields two entries. The pieces are not trimmed, so spaces after
                            // commas are kept.
                            adView.setAdSizesFromStrings(sizes.split(","))
                            ChannelResolver.resolveChannel()
                            // The preview flag is true only when the resolved channel is a
                            // DebugEnvironment.
                            val preview = ChannelResolver.resolveChannel() is DebugEnvironment
                            adView.setDfpPreview("", preview)

                            val page = extraData.getValue("page")?.toString() ?: ""
                            adView.setPage(page)
                            // The cue id is applied only when it is a String, so a null cue id is
                            // skipped by the safe cast.
                            if (extraData.contains("article_cue_id")) {
                                (extraData["article_cue_id"] as? String)?.apply {
                                    adView.setArticleId(this)
                                }
                            }
                            if (extraData.contains("article_keywords")) {
                                (extraData["article_keywords"] as? Collection<*>)?.run {
                                    // Each keyword is passed on as a string. Null keyword names
                                    // were already mapped to "" when extraData was built.
                                    adView.setTags(ArrayList(this.map { it.toString() }))
                                }
                            }
                            val subscriber = extraData.getValue("subscriber")?.toString() ?: "N"
                            adView.setSubscriber(subscriber)
                            // The Boolean goes through text and back. For example, true becomes
                            // "true" and then true again. A missing value gives false.
                            val paywallHit = extraData.getValue("paywall_hit")?.toString()
                                ?.toBoolean() ?: false
                            adView.setPaywallHit(paywallHit)
                            val contentUrl = extraData.getValue("content_url")?.toString() ?: ""
                            adView.setContentUrl(contentUrl)

                            // The listener is the only path from the banner back to onSuccess or
                            // onFailure, through the click handler.
                            adView.setOnAdsListener(GoodsBannerAdListener(this, clickHandler, adHolder))

                            // Loading starts before the container is set up. The container begins
                            // invisible, gone and zero-sized, and it is inserted at index 0 so it
                            // sits beneath the WebView's other children.
                            adView.loadAd()
                            this.id = View.generateViewId()
                            this.alpha = 0f
                            this.visibility = View.GONE
                            this.layoutParams = FrameLayout.LayoutParams(0, 0).apply {
                                gravity = Gravity.CENTER
                            }
                            webView?.addView(this, 0)
                        }
                    }

                    else -> {
                        val data = AdvertParamsInfo(AdvertType.Google)
                        onSuccess.invoke(cbId, data)
                    }
                }
            }

            is AdvertType.Custom -> {
                // Custom ads report back through the click handler, wrapped in an ActionDispatcher
                // that the builder callback invokes with the load info.
                val clickHandler = AdvertClickHandler(onFailure, cbId, { adCbId, _, adParams -> onSuccess(adCbId, adParams) }, 1)
                val projectId = "YOUR_PROJECT_ID"
                val placementId = adHolder.adUnitId
                val displaySize = adHolder.adSizes
                val translateCallback = ActionDispatcher(clickHandler, 12)

                val deviceId = AppGlobalConfig.getAppGlobalConfig(context).getDeviceId()
                val adsManager = BaseCustomAdsManager()
                // The builder is configured first, and loading then starts on the manager that
                // created it.
                adsManager.createAdLoadBuilder().apply {
                    adUnitId = placementId
                    this.deviceId = deviceId
                    this.projectId = projectId
                    adSize = displaySize
                    callBack = { info -> translateCallback(info) }
                }
                adsManager.loadAd()
            }

            is AdvertType.Tencent -> {
                // No load happens here. Success is reported at once with Tencent-typed params.
                onSuccess.invoke(cbId, AdvertParamsInfo(AdvertType.Tencent))
            }

            else -> {
                // AdvertType.None
                val data = AdvertParamsInfo(AdvertType.None)
                // Any remaining type reports success with None-typed params.
                onSuccess.invoke(cbId, data)
            }
        }
        // This is reached only when renderAd did not return early.
        AppLogger.debug(TAG, "===> 获取广告(View)数据：$cbId ${toJson(adHolder, true)}")
    }

    /**
     * Clearing advert configs
     */
    fun clearAdConfigs() {
        // This locks the handler instance, the same monitor used by the @Synchronized
        // updateAdConfig, so binding and config refreshes do not interleave.
        synchronized(this) {
            AppAdvertManager.bindGoogleAdContainers(jsObject, adConfigStorage)
        }
    }

    /**
     * 广告加载成功回调
     */
    private fun onAdLoadSuccess(
        adHolder: HtmlParamsInfo,
        adParams: AdvertParamsInfo,
        cbId: String,
        adCbId: String
    ) {
        // The cache entry is found by the callback id reported by the loader. If that id is not
        // cached, nothing is updated, but the page is still synced below.
        val adData: AdvertCacheInfo? = adConfigStorage[adCbId]
        if (null != adData) {
            adData.adParams = adParams
            adData.paramsInfo = adHolder
        }

        // 缓存自定义广告，用于处理点击事件
        if (adParams.type is AdvertType.Custom) {
            // Successful custom ads are cached for click handling.
            val data = AdvertCacheInfo(
                cbId,
                adParams,
                type = AdDataExposeParamsInfo.AdCampaignType.DETAILS
            )
            // The key is the placeholder's ad unit id, which is the same key handleAdsClickEvent
            // reads from the click payload.
            customAdsStorage[adHolder.adUnitId] = data
        }

        // The page is synced after the cache entry has its params, so the page sees the loaded
        // config.
        updateAdConfig(jsObject, adCbId, adParams, adConfigStorage)

        AppLogger.debug(TAG, "===> 获取广告(View)数据成功：$cbId ${toJson(adHolder, true)}")

        val tracker = analyzeTracker
        // The tracking data is read by the placeholder's cbId. Campaign id and name become "" when
        // no params are cached.
        val cacheInfo = adConfigStorage[cbId]

        val esInfo = AdEventParams().apply {
            put("ad_id", cacheInfo?.adParams?.advId ?: adHolder.id)
            put("ad_limited_tracking", appConfig.getAdLimitedTracking())
            put("ad_unit_id", adHolder.adUnitId)
            put("ad_campaign_type", AdDataExposeParamsInfo.AdCampaignType.DETAILS.getValue())
            put("result", "success")

            put("campaign_id", cacheInfo?.adParams?.advManageId ?: "")
            put("campaign_name", cacheInfo?.adParams?.advManageName ?: "")
            // The section name falls back to the cached screen name when empty, called here with
            // false where the click and failure paths pass true.
            put(AnalyticsParamsBuilder.SECTION_NAME, adHolder.analyticsParams.getSectionName().ifEmpty { null }
                ?: pageStatisticsCreator.getCachedScreenName(false))
            put(AnalyticsParamsBuilder.URL, articleDetailInfo?.url)
            put("item_id", articleDetailInfo?.documentId)
        }

        tracker.trackThirdEvent(esInfo)
    }

    /**
     * 广告加载失败回调
     */
    private fun onAdLoadFailure(
        adHolder: HtmlParamsInfo,
        adParams: AdvertParamsInfo,
        cbId: String,
        adCbId: String
    ) {
        // Failures are pushed to the page too, but the cached entry keeps its old params.
        updateAdConfig(jsObject, adCbId, adParams, adConfigStorage)
        AppLogger.debug(TAG, "===> 获取广告(View)数据失败：$cbId ${toJson(adHolder, true)}")

        val tracker = analyzeTracker

        val esInfo = AdEventParams().apply {
            // The id comes from the failed params when present, and otherwise from the placeholder
            // id. Campaign id and name are always sent empty on failure.
            put("ad_id", adParams.advId ?: adHolder.id)
            put("ad_limited_tracking", appConfig.getAdLimitedTracking())
            put("ad_source_name", adHolder.adType)
            put("ad_unit_id", adHolder.adUnitId)
            put("ad_campaign_type", AdDataExposeParamsInfo.AdCampaignType.DETAILS.getValue())
            put("result", "failed")

            put("campaign_id", "")
            put("campaign_name", "")
            put(AnalyticsParamsBuilder.SECTION_NAME, adHolder.analyticsParams.getSectionName().ifEmpty { null }
                ?: pageStatisticsCreator.getCachedScreenName(true))
            put(AnalyticsParamsBuilder.URL, articleDetailInfo?.url)
            put("item_id", articleDetailInfo?.documentId)
        }
        tracker.trackThirdEvent(esInfo)
    }

    /**
     * 同步广告配置到网页
     */
    @Synchronized
    private fun updateAdConfig(
        jsObject: WebJsBridge?,
        adCbId: String,
        adParams: AdvertParamsInfo,
        adConfigStorage: ConcurrentHashMap<String, AdvertCacheInfo>
    ) {
        // @Synchronized locks the handler instance, so refreshes from concurrent load callbacks
        // run one at a time and never overlap clearAdConfigs.
        AppAdvertManager.refreshAdsWithCallback(jsObject, adCbId, adParams, adConfigStorage)
    }
}
