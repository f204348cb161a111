/*
 * Holds share content: title, link, image URL and text body, plus method and shareType strings, an
 * optional article and analytics parameters. fromMap builds it from a map through JSON and Gson,
 * and fromMapObject first narrows an arbitrary value to that map. writeToParcel sends it across
 * components for SystemShareInfoCreator to rebuild, so the reader must consume fields in the exact
 * order written here.
 */
package com.sg.elrenix.model.share

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.ArticleDataInfo
import com.sg.elrenix.model.HybridAnalyticsParamsInfo
import creators.SystemShareInfoCreator
import com.zb.sph.zaobaochina.utils.json.toJson
import logging.AppLogger as Logger2

data class SystemShareInfo constructor(
    @SerializedName("title") val title: String? = null, // 标题
    @SerializedName("url") val url: String? = null, // 链接
    @SerializedName("image") val image: String? = null, //图片url
    @SerializedName("content") val content: String? = null, // 内容
    @SerializedName("method") val method: String? = null,
    @SerializedName("shareType") val shareType: String? = null,
    @SerializedName("article") val article: ArticleDataInfo? = null,
    @SerializedName("analyticsParams") val analyticsParams: HybridAnalyticsParamsInfo? = null,

    ) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The six strings go first with no marker, since writeString records null itself.
        // Reordering them would misalign every later read.
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(image)
        dest.writeString(content)
        dest.writeString(method)
        dest.writeString(shareType)
        // article and analyticsParams each get a marker int: 0 for null, or 1 followed by the
        // object's own fields.
        if (article == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            article.writeToParcel(dest, flags)
        }
        if (analyticsParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            analyticsParams.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemShareInfo> = SystemShareInfoCreator()

        @JvmStatic
        fun fromMap(map: Map<String, Any?>?): SystemShareInfo? {
            var retData: SystemShareInfo? = null
            map?.let { toJson(it) }?.let {
                try {
                    if (it.trim().isNotEmpty()) {
                        val gson = Gson()
                        // only reads the flag; has no effect on parsing
                        gson.serializeNulls()
                        retData = gson.fromJson(
                            it, object : TypeToken<SystemShareInfo>() {}.type
                        )
                    }
                } catch (ex: Exception) {
                    Logger2.logException("GsonUtils", ex)
                }
            }
            return retData
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromMapObject(obj: Any?): SystemShareInfo? {
            return fromMap(obj as? Map<String, Any?>)
        }
    }
}
