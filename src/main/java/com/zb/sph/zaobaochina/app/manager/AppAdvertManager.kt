/*
 * Helpers for ads shown over a web page: finding the AdManagerAdView in a container, click
 * tracking that runs on the app coroutine scope, and placing an ad view at a frame the page
 * reports. The two synchronized methods walk the shared storage keyed by callback id and ask the
 * WebJsBridge for each Google slot's frame. Refresh first pushes new params to the page.
 */
package com.zb.sph.zaobaochina.app.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import app.context.lookup.ContextServiceLocator
import logging.AppLogger
import app.util.getScreenWidth
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.app.config.AppConfigMarker
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.handler.WebJsBridge
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.AdsEventFrameData
import com.zb.sph.zaobaochina.data.ads.AdvertCacheInfo
import com.zb.sph.zaobaochina.data.ads.AdvertParamsInfo
import com.zb.sph.zaobaochina.data.ads.AdvertType
import com.zb.sph.zaobaochina.utils.view.removeFromParent
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

object AppAdvertManager {

    const val KEY_GOOGLE_AD_USER_SUBSCRIBER = "subscriber"
    const val KEY_GOOGLE_AD_PAGE = "page"
    const val KEY_GOOGLE_AD_ARTICLE_URL = "content_url"
    const val KEY_GOOGLE_AD_ARTICLE_KEYWORDS = "article_keywords"

    /**
     * 谷歌文章，是否为付费文章
     */
    const val KEY_GOOGLE_AD_ARTICLE_IS_PAID = "paywall_hit"

    /**
     * 谷歌文章自定义cue的ID
     */
    const val KEY_GOOGLE_AD_ARTICLE_CUE_ID = "article_cue_id"

    @JvmStatic
    fun View.findAdManagerAdView(): AdManagerAdView? {
        if (this !is ViewGroup) {
            return null
        }
        if (this is AdManagerAdView) {
            return this
        }
        val advertView = this as? ViewGroup
        if (advertView != null) {
            val childCount = advertView.childCount
            // Children are searched in index order, and the recursion returns the first match, so
            // with several ad views the first one found depth-first wins; children that are not
            // view groups are skipped.
            for (index in 0 until childCount) {
                val childView = advertView.getChildAt(index)
                if (childView is ViewGroup) {
                    val found = childView.findAdManagerAdView()
                    if (found != null) {
                        return found
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun trackCustomAdClick(context: Context, displayInfo: CustomAdsDisplayInfo?) {
        displayInfo ?: return
        try {
            // A missing AppConfigMarker makes the !! throw, and the catch logs it; errors thrown
            // later inside the launched coroutine are not caught by this try.
            val component = ContextServiceLocator.getService(context, AppConfigMarker::class.java)!!
            val scope = component.getAppCoroutineScope()
            scope.launch {
                trackingCustomAdClickEvent(
                    displayInfo
                )
            }
        } catch (err: Throwable) {
            AppLogger.log("AppAdvertManager", "[trackingCustomAdClickEvent],err: $err")
        }
    }

    @JvmStatic
    fun trackAdvertClick(context: Context, cbId: String?, adParams: AdvertParamsInfo?) {
        try {
            // The global config is read on the calling thread before launching, then handed to the
            // coroutine together with the callback id and params, either of which may be null.
            val globalConfig = AppGlobalConfig.getAppGlobalConfig(context)
            val component = ContextServiceLocator.getService(context, AppConfigMarker::class.java)!!
            val scope = component.getAppCoroutineScope()
            scope.launch {
                trackingCustomAdClickEvent(
                    adParams,
                    cbId,
                    globalConfig
                )
            }
        } catch (err: Throwable) {
            AppLogger.log("AppAdvertManager", "[trackingCustomAdClickEvent],err: $err")
        }
    }

    /**
     * 布局广告View
     */
    @JvmStatic
    fun layoutAdView(frameView: View, eventData: AdsEventFrameData) {
        // The layout params must already be AbsoluteLayout.LayoutParams or the cast throws; the
        // frame's width and height are truncated to Int.
        val params = frameView.layoutParams as AbsoluteLayout.LayoutParams
        params.width = eventData.adsFrameData.width.toInt()
        params.height = eventData.adsFrameData.height.toInt()
        frameView.layoutParams = params
        frameView.translationY = eventData.adsFrameData.y.toFloat()
        val screenWidth = frameView.context.getScreenWidth()
        // Centres the view horizontally: a 300-wide frame on a 1080-wide screen gives (1080 - 300)
        // / 2 = 390, while the frame's y is used as is for the vertical offset.
        val xOffset = (screenWidth - eventData.adsFrameData.width.toInt()) / 2f
        frameView.translationX = xOffset
        frameView.visibility = View.VISIBLE
        frameView.alpha = 1f
    }

    /**
     * 检查广告容器
     */
    @Synchronized
    fun bindGoogleAdContainers(
        webView: WebJsBridge?,
        adConfigStorage: ConcurrentHashMap<String, AdvertCacheInfo>
    ) {
        // Only entries whose params are enabled and of Google type are bound; all others are left
        // untouched here, unlike in refreshAdsWithCallback.
        adConfigStorage.forEach { (cbId, advert) ->
            if (advert.adParams?.isEnable() != true || advert.adParams?.type !is AdvertType.Google) {
                return@forEach
            }
            // The container is wrapped in a mutable holder that the callback receives, so the view
            // reference is shared with the callback rather than passed as a fixed value.
            val found = Ref.ObjectRef<View?>()
            found.element = advert.adParams?.adContainer
            // While the id is in the storage, the page is asked for that slot's frame with 0
            // passed to the callback; otherwise the container is detached and the holder cleared.
            if (adConfigStorage.keys.contains(cbId)) {
                webView?.getAdsFrame(
                    callCbName = cbId,
                    htmlParamsInfo = advert.paramsInfo,
                    callback = AdsEventViewCallback(
                        found,
                        0
                    )
                )
            } else {
                found.element?.let {
                    it.removeFromParent()
                }
                found.element = null
                return@forEach
            }
        }
    }

    @Synchronized
    fun refreshAdsWithCallback(
        webView: WebJsBridge?,
        adCbId: String,
        adParams: AdvertParamsInfo,
        adConfigStorage: ConcurrentHashMap<String, AdvertCacheInfo>
    ) {
        // New params reach the page first; then every stored entry is revisited with the same
        // steps as bindGoogleAdContainers, except that 1 is passed to the callback.
        webView?.sendAdvertParams(
            adCbId,
            adParams
        )
        adConfigStorage.forEach { (cbId, advert) ->
            if (advert.adParams?.isEnable() != true) {
                advert.adParams?.adContainer?.let {
                    it.removeFromParent()
                }
                return@forEach
            }
            if (advert.adParams?.type !is AdvertType.Google) {
                return@forEach
            }
            val found = Ref.ObjectRef<View?>()
            found.element = advert.adParams?.adContainer
            if (adConfigStorage.keys.contains(cbId)) {
                webView?.getAdsFrame(
                    callCbName = cbId,
                    htmlParamsInfo = advert.paramsInfo,
                    callback = AdsEventViewCallback(
                        found,
                        1
                    )
                )
            } else {
                found.element?.let {
                    it.removeFromParent()
                }
                found.element = null
                return@forEach
            }
        }
    }
}
