/*
 * Holds the arguments an SDK call hands to the native client, filled by Gson through the
 * SerializedName keys. getParamsObj turns a map-shaped param back into JSON and parses it as
 * HtmlParamsInfo, returning null when param is not a map, the JSON is blank or parsing throws.
 */
package com.sg.elrenix.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import logging.AppLogger as Logger2

import com.zb.sph.zaobaochina.utils.json.toJson

/**
 * 类说明：
 *  SDK 调用NA 客户端入参
 *
 */
internal data class CallNativeMessageInfo(
    @SerializedName("cbId")
    var cbId: String = "",
    @SerializedName("cbName")
    var cbName: String? = null ,
    // 方法名
    @SerializedName("methodName")
    val methodName: String = "",
    @SerializedName("action")
    val action: String = "",
    @SerializedName("param")
    val param: Any? = null,
) {
    fun getParamsObj(): HtmlParamsInfo? {
        return if (param != null && param is Map<*, *>) {
            val json = toJson(param)
            var result: HtmlParamsInfo? = null
            try {
                // A blank JSON string skips parsing, so result stays null.
                if (json.trim().isNotEmpty()) {
                    val gson = Gson()
                    gson.serializeNulls()
                    result = gson.fromJson<HtmlParamsInfo>(json, object : TypeToken<HtmlParamsInfo>() {}.type)
                }
            } catch (e: Exception) {
                // Any parse failure is logged under the GsonUtils tag and leaves result null
                // instead of propagating.
                Logger2.logError("GsonUtils", e)
            }
            result
        } else null
    }

}
