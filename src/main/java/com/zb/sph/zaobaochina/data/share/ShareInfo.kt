/*
 * Parcelable share request model whose properties take their JSON keys from Gson names. A loosely
 * typed map becomes a ShareInfo by writing it to a JSON string with Gson and parsing that string
 * back, so nested maps fill article and analyticsParams as JSON objects would.
 */
package com.zb.sph.zaobaochina.data.share

import com.zb.sph.zaobaochina.utils.json.toJson
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import kotlinx.parcelize.Parcelize
import logging.AppLogger
import logging.AppLogger as Logger

/**
 * 分享数据模型
 */
@Parcelize
data class ShareInfo(
    @SerializedName("x") val x: Int? = 0,
    @SerializedName("y") val y: Int? = 0,
    @SerializedName("shareItems") val shareItems: List<Int>? = null,
    @SerializedName("operation") val operation: String? = "open",
    @SerializedName("article") val article: ArticleDataInfo? = null,
    @SerializedName("analyticsParams") val analyticsParams: HybridAnalyticsParamsInfo? = null,
) : Parcelable {

    companion object {
        @JvmStatic
        fun fromMap(map: Map<String, Any?>?): ShareInfo? {
            map ?: return null
            // map先转成JSON字符串，再解析为ShareInfo
            val json = Gson().toJson(map)
            var result: ShareInfo? = null
            // Any exception from parsing, such as a map value whose type does not fit its field,
            // is logged, and result stays null.
            try {
                if (json.trim().isNotEmpty()) {
                    result = GsonBuilder().serializeNulls().create()
                        .fromJson(json, object : TypeToken<ShareInfo>() {}.type)
                }
            } catch (e: Exception) {
                AppLogger.logException("GsonUtils", e)
            }
            return result
        }

        /**
         * Null or any object that is not a Map casts to null, which fromMap returns as null.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromMapObject(obj: Any?): ShareInfo? = fromMap(obj as? Map<String, Any?>)
    }
}
