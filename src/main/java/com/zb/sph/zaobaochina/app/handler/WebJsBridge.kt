/*
 * Gives article web pages a JavaScript bridge on top of WebJSObject. Page script can read the
 * device ID and the app version through the two @JavascriptInterface methods. Native ad code
 * pushes each ad slot's parameters back into the page with sendAdvertParams. The global config and
 * the bookmark query are created lazily from the activity, on first use.
 */
package com.zb.sph.zaobaochina.app.handler

import com.zb.sph.zaobaochina.utils.json.toJson
import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.device.DeviceInfoUtils
import app.dimens.DimensionUtils
import logging.AppLogger

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.data.ads.AdvertDisplayType
import com.zb.sph.zaobaochina.data.ads.AdvertParamsInfo
import com.zb.sph.zaobaochina.data.ads.AdvertType

open class WebJsBridge(
    activity: Activity,
    private val webView: WebView,
) : WebJSObject(activity, webView) {

    private var articleId = ""

    /**
     * Built on the first getDeviceUniqueID call.
     */
    private val appGlobalConfig: AppGlobalConfig by lazy { AppGlobalConfig.getAppGlobalConfig(activity) }

    val bookmarkQuery: BookmarkQuery by lazy { BookmarkQuery.getBookmarkQuery(activity) }

    /**
     * Serialises the slot's parameters to JSON and hands them to the page's tactical callback
     * under cbId, as a push rather than a callback reply (isCallback = false), then logs the JSON.
     */
    fun sendAdvertParams(cbId: String, adParams: AdvertParamsInfo) {
        val result = when (adParams.type) {
            is AdvertType.Custom -> {
                val displayType = adParams.displayType
                mapOf(
                    "show" to adParams.isEnable(),
                    "data" to hashMapOf<String, Any?>(
                        "AdType" to displayType?.value,
                    ).apply {
                        if (adParams.displayType is AdvertDisplayType.ImageNormal ||
                            adParams.displayType is AdvertDisplayType.ImageGif ||
                            adParams.displayType is AdvertDisplayType.ImageText
                        ) {
                            put("Image", adParams.url)
                        }

                        if (adParams.displayType is AdvertDisplayType.Text ||
                            adParams.displayType is AdvertDisplayType.ImageText
                        ) {
                            put("LineText", adParams.description)
                        }
                    }.let { toJson(it) },
                )
            }

            else -> {
                // Other ad types send only a size, converted from px to dp; a disabled ad sends -1
                // for both width and height instead.
                mapOf(
                    "width" to if (!adParams.isEnable()) -1 else DimensionUtils.pxToDpCurrent(adParams.adDisplayWidth),
                    "height" to if (!adParams.isEnable()) -1 else DimensionUtils.pxToDpCurrent(adParams.adDisplayHeight),

                    )
            }
        }.let { toJson(it) }
        loadInternalTacticalCallbackJs(
            cbId = cbId,
            cbName = null,
            data = result,
            isCallback = false
        )
        AppLogger.e(TAG, "广告(ID: $cbId,Type:${adParams.type.name})传给模板的广告参数：" + result)
    }

    @JavascriptInterface
    override fun getDeviceUniqueID(): String =
        appGlobalConfig.getDeviceId()

    /**
     * A missing version name comes back as an empty string, never null.
     */
    @JavascriptInterface
    override fun appVersion(): String =
        DeviceInfoUtils.getVersionName() ?: ""
}
