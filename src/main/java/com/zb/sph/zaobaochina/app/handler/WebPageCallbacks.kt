/*
 * Answers the messages that an article page's web template sends to native code. Ad messages go to
 * the native ad renderer when one is given, HTTP requests go to the GET and POST handlers the
 * caller supplies, and a TALifeCycle message caches the article and records page statistics. When
 * the template reports that rendering is done, the current typography sizes are pushed into the
 * page, and onPageRenderCompleted runs about 300 ms later with the same bridge.
 */
package com.zb.sph.zaobaochina.app.handler

import com.zb.sph.zaobaochina.utils.json.toJson
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.analytics3.StatisticsTracker
import app.dimens.DimensionUtils
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebBridgeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import kotlin.math.absoluteValue

class WebPageCallbacks(
    onNativeAdRenderListener: NativeAdRenderHandler?,
    private val webJsBridge: WebJsBridge,
    private val useDarkTheme: Boolean,
    private val onHandleHttpGetRequest: (messageInfo: CallNativeMessageInfo, webJsObject: WebJSObject) -> Unit,
    private val onHandleHttpPostRequest: (messageInfo: CallNativeMessageInfo, webJsObject: WebJSObject) -> Unit,
    private val articleDetailInfo: ArticleDetailInfo,
    private val pageStatisticsCreator: StatisticsTracker,
    private val articleListInfo: NewsArticleListInfo,
    private val articleDetailInfoCache: MutableState<ArticleDetailInfo>,
    private val appGlobalConfig: AppGlobalConfig,
    private val webView: WebView,
    private val onPageRenderCompleted: (WebJSObject) -> Unit,
) : WebBridgeCallback {

    /**
     * Stored under the wider NavigationEvents type; the casts back to NativeAdRenderHandler below
     * hold because this field is only ever set from that constructor parameter. Each ad callback
     * does nothing when it is null.
     */
    private val onNativeAdRenderListener: NavigationEvents? = onNativeAdRenderListener

    private val onConfigPageRefreshControlState: ((Boolean) -> Unit)? = null

    override fun onPullRefreshEnabled(
        refreshing: Boolean
    ) {
        onConfigPageRefreshControlState?.invoke(refreshing)
    }

    override fun onAdResizePosition() {
        if (onNativeAdRenderListener != null) {
            (onNativeAdRenderListener as NativeAdRenderHandler).clearAdConfigs()
        }
    }

    /**
     * Refresh, load-more, state-update and template-init messages are accepted and ignored on this
     * page.
     */
    override fun onRefresh(id: String, extra: String) {
    }

    override fun onLoadMore(id: String, extra: String) {
    }

    override fun onAdClicked(result: Any?) {
        if (onNativeAdRenderListener != null) {
            (onNativeAdRenderListener as NativeAdRenderHandler).handleAdsClickEvent(result)
        }
    }

    override fun onUpdateState(id: String, extra: String) {
    }

    override fun onTemplateInitialized(id: String, extra: String) {
    }

    override fun onRenderFinished() {
        // Each style's scale is converted from sp to px by its absolute value and then given its
        // sign back, so a scale of -2 becomes minus the pixel size of 2sp.
        val fontSizes = TypographyType.entries.map {
            mapOf(
                "name" to it.name,
                "fontSize" to DimensionUtils.spToPx(it.scale.absoluteValue.toFloat())
                    .let { fontSize -> if (it.scale < 0) -fontSize else fontSize }
            )
        }.let { toJson(it) }

        val scaleType = TypographyScaleType.entries.map {
            mapOf(
                "name" to it.name,
                "offset" to DimensionUtils.spToPx(it.scale.absoluteValue.toFloat())
                    .let { fontSize -> if (it.scale < 0) -fontSize else fontSize }
            )
        }.let { toJson(it) }
        // The page receives the name of the current scale, or Standard when none is set.
        val index =
            (appGlobalConfig.typographyScaleManagerValue.typographyScaleType.value ?: TypographyScaleType.Standard).name
        webJsBridge.execUpdateArticleBodyFontSize(index, fontSizes, scaleType)
        // Posted to the WebView's queue, so the completion callback runs 300 ms after the font
        // update is sent, not inside this call.
        webView.postDelayed({
            onPageRenderCompleted(webJsBridge)
        }, 300)
    }

    override fun onAdInitialize(cbId: String, extra: String, info: HtmlParamsInfo) {
        if (onNativeAdRenderListener != null) {
            (onNativeAdRenderListener as NativeAdRenderHandler).renderAd(cbId, info)
        }
    }

    override fun onDataRequest(messageInfo: CallNativeMessageInfo) {
        // Applied before dispatch, so even unrecognised method names still update dark mode.
        webJsBridge.setDarkMode(useDarkTheme)
        when (messageInfo.methodName) {
            "request" -> {
                // Only the get and post actions are handled; any other action is dropped.
                when (messageInfo.action) {
                    "get" -> {
                        onHandleHttpGetRequest(messageInfo, webJsBridge)
                    }

                    "post" -> {
                        onHandleHttpPostRequest(messageInfo, webJsBridge)
                    }
                }
            }

            "TALifeCycle" -> {
                // Writing the Compose state makes this page's article visible to readers of the
                // cache before the page view is tracked; isCollect is passed as false.
                articleDetailInfoCache.value = articleDetailInfo
                ImageSizeCalculator.trackArticlePage(
                    webJsObject = webJsBridge,
                    pageStatisticsCreator = pageStatisticsCreator,
                    newsArticleListInfo = articleListInfo,
                    articleDetailInfo = articleDetailInfo,
                    isCollect = false
                )
            }
        }
    }


}
