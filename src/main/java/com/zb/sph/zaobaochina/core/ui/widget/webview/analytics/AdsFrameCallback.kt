/*
 * Receives the string result of a JavaScript evaluation for an ad frame and parses it with Gson
 * into AdsFrameDataInfo. If parsing yields an object, it is paired with the html params id. The
 * callback then receives it through webJsObject.runOnUiThread, together with functionName and
 * htmlParamsInfo.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics

import android.webkit.ValueCallback
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.AdsEventFrameData
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.AdsFrameDataInfo
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo
import logging.AppLogger

internal class AdsFrameCallback(
    val htmlParamsInfo: HtmlParamsInfo,
    val webJsObject: WebJSObject,
    val callback: (functionName: String?, htmlParamsInfo: HtmlParamsInfo?, adsFrameDataWrapper: AdsEventFrameData) -> Unit,
    val functionName: String
) : ValueCallback<String?> {

    override fun onReceiveValue(value: String?) {
        AppLogger.debug(
            WebJSObject.TAG, "调用js获取到广告getFrame返回值1: (${htmlParamsInfo.id})：$value"
        )
        // Requires a non-null value: the !! sits outside the try, so a null would throw from
        // onReceiveValue.
        val json = value!!
        var result: AdsFrameDataInfo? = null
        try {
            // Blank strings skip parsing. Both blank input and parse failures leave result null,
            // so the callback never fires for them.
            if (json.trim().isNotEmpty()) {
                val builder = GsonBuilder()
                builder.serializeNulls()
                val gson = builder.create()
                result = gson.fromJson<AdsFrameDataInfo>(json, object : TypeToken<AdsFrameDataInfo>() {}.type)
            }
        } catch (e: Exception) {
            AppLogger.logException("GsonUtils", e)
        }
        if (result == null) return
        val data = AdsEventFrameData(htmlParamsInfo.id, result)
        webJsObject.runOnUiThread {
            callback(functionName, htmlParamsInfo, data)
        }
        AppLogger.debug(
            WebJSObject.TAG, "调用js获取到广告getFrame返回值2: (${data})：$value"
        )
    }
}
