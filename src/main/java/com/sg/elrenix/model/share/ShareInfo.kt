/*
 * Carries the parameters of a share request. fromMapObject narrows an arbitrary value to a map,
 * and fromMap converts that map to JSON and parses it with Gson. writeToParcel flattens the result
 * so the CREATOR can rebuild it in another component. Nullable fields are written behind an int
 * presence marker, so the reading side must consume the markers and values in exactly the same
 * order.
 */
package com.sg.elrenix.model.share

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.sg.elrenix.model.ArticleDataInfo
import com.sg.elrenix.model.HybridAnalyticsParamsInfo
import creators.AppPrivacyPolicyInfoCreator
import com.zb.sph.zaobaochina.utils.json.toJson
import logging.AppLogger as Logger2

data class ShareInfo constructor(
    @SerializedName("x") val x: Int? = 0,
    @SerializedName("y") val y: Int? = 0,
    @SerializedName("shareItems") val shareItems: List<Int>? = null,
    @SerializedName("operation") val operation: String? = "open",
    @SerializedName("article") val article: ArticleDataInfo? = null,
    @SerializedName("analyticsParams") val analyticsParams: HybridAnalyticsParamsInfo? = null,
) : Parcelable {

    /**
     * Each nullable field costs one marker int. For example, x = 5 writes 1 then 5, while x = null
     * writes only 0. shareItems [2, 3] writes 1, then the array.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (x == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(x)
        }
        if (y == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(y)
        }
        if (shareItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // writes the size followed by each item
            dest.writeIntArray(shareItems.toIntArray())
        }
        // operation has no marker because writeString records null on its own.
        dest.writeString(operation)
        if (article == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object writes its own fields inline into the same parcel, right after its
            // marker.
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
        val CREATOR: Parcelable.Creator<ShareInfo> = AppPrivacyPolicyInfoCreator()

        @JvmStatic
        fun fromMap(map: Map<String, Any?>?): ShareInfo? {
            var retData: ShareInfo? = null
            map?.let { toJson(it) }?.let {
                try {
                    if (it.trim().isNotEmpty()) {
                        val gson = Gson()
                        // only reads the flag; has no effect on parsing
                        gson.serializeNulls()
                        retData = gson.fromJson(
                            it, object : TypeToken<ShareInfo>() {}.type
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
        fun fromMapObject(obj: Any?): ShareInfo? {
            return fromMap(obj as? Map<String, Any?>)
        }
    }

}
