/*
 * Carries one article's id, headline, special flag and previous/next flags, parsed from JSON by
 * Gson and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. The nullable special
 * flag is stored as a presence int, followed by its value only when it is present.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName

data class ArticleListInfo(
    @JsonName("documentId") val documentId: String? = null, // 文章唯一值
    @JsonName("headline") var headline: String? = null, // 文章標題
    @JsonName("special") val special: Boolean? = false, // 是否為特集文章
    @JsonName("hasPreArticle") var hasPreArticle: Boolean = true, // 是否有前一篇
    @JsonName("hasNextArticle") var hasNextArticle: Boolean = true // 是否有下一篇

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ArticleListInfo> {
        override fun createFromParcel(parcel: Parcel): ArticleListInfo {
            return ArticleListInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    // A 0 marker means special was null and no value int follows. For example,
                    // false is written as 1 then 0 and read back as false.
                    if (it == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ArticleListInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(headline)
        // Writes two ints for a non-null special and one for null; createFromParcel relies on this
        // layout.
        parcel.writeInt(if (special == null) 0 else 1)
        special?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (hasPreArticle) 1 else 0)
        parcel.writeInt(if (hasNextArticle) 1 else 0)
    }
}
