/*
 * Models a call that a web page sends to native code, carrying a callback id and name, a method,
 * an action and a loosely typed param. parseHtmlParams turns a map-shaped param into an
 * HtmlParamsInfo by writing it back to JSON and reading it again.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.model

import com.google.gson.Gson
import com.zb.sph.zaobaochina.utils.json.toJson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import logging.AppLogger

data class CallNativeMessageInfo(
    @SerializedName("cbId")
    var cbId: String = "",

    @SerializedName("cbName")
    var cbName: String? = null,

    @SerializedName("methodName")
    val methodName: String = "",

    @SerializedName("action")
    val action: String = "",

    @SerializedName("param")
    val param: Any? = null
) {

    /**
     * Returns null when param is not a map, when the JSON is blank, or when parsing throws; the
     * exception is logged under the GsonUtils tag and is not rethrown.
     */
    fun parseHtmlParams(): HtmlParamsInfo? {
        return if (param is Map<*, *>) {
            // Serialize the map back to JSON, then parse it as HtmlParamsInfo
            val json = Gson().toJson(param)
            // Stays null unless the parse below succeeds.
            var info: HtmlParamsInfo? = null
            try {
                if (json.trim().isNotEmpty()) {
                    info = GsonBuilder().serializeNulls().create()
                        .fromJson(json, object : TypeToken<HtmlParamsInfo>() {}.type)
                }
            } catch (e: Exception) {
                AppLogger.logError("GsonUtils", e)
            }
            info
        } else null
    }

}
