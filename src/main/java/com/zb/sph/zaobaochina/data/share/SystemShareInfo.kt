/*
 * Holds the details of a share request (text fields plus an optional article and analytics data).
 * It is built either from a loosely typed map through a Gson round trip or from a Parcel.
 * writeToParcel and Creator.createFromParcel must agree on field order: six strings, then for each
 * nested object a 0/1 presence flag followed by that object's own parcel data. fromMap and
 * fromMapObject return null instead of throwing when the input is absent, is not a map, or fails
 * to parse.
 */
package com.zb.sph.zaobaochina.data.share

import com.zb.sph.zaobaochina.utils.json.toJson
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import kotlinx.parcelize.parcelableCreator
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import logging.AppLogger

@StabilityInferred(parameters = 0)
data class SystemShareInfo(
    @SerializedName("title") val title: String? = null, @SerializedName("url") val url: String? = null, @SerializedName(
        "image"
    ) val image: String? = null, @SerializedName("content") val content: String? = null, @SerializedName("method") val method: String? = null,
    @SerializedName("shareType") val shareType: String? = null, @SerializedName("article") val article: ArticleDataInfo? = null,
    @SerializedName("analyticsParams") val analyticsParams: HybridAnalyticsParamsInfo? = null
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any mismatch shifts
     * every later read.
     */
    class Creator : Parcelable.Creator<SystemShareInfo> {
        override fun createFromParcel(parcel: Parcel): SystemShareInfo {
            // Example: a share with only title and url set reads back title, url and four nulls,
            // then flags 0 and 0, so article and analyticsParams stay null.
            return SystemShareInfo(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcelableCreator<ArticleDataInfo>().createFromParcel(
                    parcel
                ), if (parcel.readInt() == 0) null else parcelableCreator<HybridAnalyticsParamsInfo>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SystemShareInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemShareInfo> = Creator()

        // Serializes the map to JSON and parses it back into a SystemShareInfo.
        @JvmStatic
        fun fromMap(map: Map<String, Any?>?): SystemShareInfo? {
            if (map == null) {
                return null
            }
            // Map keys must match the @SerializedName names, e.g. {"title": "x", "shareType":
            // "y"}, and Gson ignores unknown keys.
            val json = Gson().toJson(map)
            var result: SystemShareInfo? = null
            try {
                if (json.trim().isNotEmpty()) {
                    val builder = GsonBuilder()
                    builder.serializeNulls()
                    result = builder.create().fromJson(json, object : TypeToken<SystemShareInfo>() {}.type)
                }
            } catch (e: Exception) {
                // A parse failure, such as a value whose type does not fit its field, is logged
                // and result stays null.
                AppLogger.error("GsonUtils", e)
            }
            return result
        }

        @JvmStatic
        fun fromMapObject(obj: Any?): SystemShareInfo? {
            // Any non-Map input, including null, yields null, and the cast does not check key or
            // value types at runtime.
            return (obj as? Map<String, Any?>)?.let { fromMap(it) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.url)
        dest.writeString(this.image)
        dest.writeString(this.content)
        dest.writeString(this.method)
        dest.writeString(this.shareType)
        // The flag 0 means null with nothing following, and 1 means the nested object's data
        // follows; Creator reads this flag before deciding whether to parse.
        if (this.article == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.article.writeToParcel(dest, flags)
        }
        if (this.analyticsParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.analyticsParams.writeToParcel(dest, flags)
        }
    }
}
