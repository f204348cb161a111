/*
 * Models article detail metadata that Gson maps by the given JSON names and that Parcelize passes
 * between Android components through its constructor values.
 */
package com.zb.sph.zaobaochina.data.news.article

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Serializable
@Parcelize
class ArticleDetailInfo(
    @SerializedName("priority")
    val zbPriority: Int? = null,

    @field:Transient
    var sortOrderInt: Int? = 0         // 排序
) : Parcelable {

    /**
     * Declared in the body, so Parcelize does not write it; its JVM transient modifier also makes
     * Gson skip it by default.
     */
    @Transient
    @SerializedName("zbCmsClusterId")
    var zbCmsClusterId: String? = null

    // Optional frame of an image: position and size, each may be absent
    @Keep
    @Serializable
    @Parcelize
    data class ImageFrame(
        @SerializedName("x")
        val x: Float? = null,

        @SerializedName("y")
        val y: Float? = null,

        @SerializedName("width")
        val width: Float? = null,

        @SerializedName("height")
        val height: Float? = null,
    ) : Parcelable

}
