/*
 * Holds one article entry of a news list. Gson fills it by the serialized field names, and it
 * moves between Android components as a Parcelable. writeToParcel flattens the six fields in a
 * fixed order, and the reader behind CREATOR has to read them back in that same order. equals and
 * hashCode use the same six fields, so equal entries hash alike.
 */
package com.sg.elrenix.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import v3.CancelButtonConstraints
import z1.ParcelBooleanWriter

class NewsArticleListInfo(
    @SerializedName("documentId") val documentId: String? = null,
    @SerializedName("headline") var headline: String? = null,
    @SerializedName("special") private val special: Boolean? = false,
    @SerializedName("hasPreArticle") var hasPreArticle: Boolean? = true,
    @SerializedName("hasNextArticle") var hasNextArticle: Boolean? = true,
    @Transient val extraData: Bundle? = null
) : Parcelable {
    override fun toString(): String {
        return "NewsArticleListInfo(documentId=$documentId, headline=$headline, special=$special, hasPreArticle=$hasPreArticle, hasNextArticle=$hasNextArticle, extraData=$extraData)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(headline)
        // A null flag is written as a single 0; otherwise a present marker followed by the value
        val special = this.special
        if (special == null) {
            parcel.writeInt(0)
        } else {
            ParcelBooleanWriter.writeBoolean(parcel, 1, special)
        }
        val hasPreArticle = this.hasPreArticle
        if (hasPreArticle == null) {
            parcel.writeInt(0)
        } else {
            ParcelBooleanWriter.writeBoolean(parcel, 1, hasPreArticle)
        }
        val hasNextArticle = this.hasNextArticle
        if (hasNextArticle == null) {
            parcel.writeInt(0)
        } else {
            ParcelBooleanWriter.writeBoolean(parcel, 1, hasNextArticle)
        }
        // The Bundle is written last and may be null, because writeBundle accepts null without a
        // separate marker.
        parcel.writeBundle(extraData)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsArticleListInfo) return false

        if (documentId != other.documentId) return false
        if (headline != other.headline) return false
        if (special != other.special) return false
        if (hasPreArticle != other.hasPreArticle) return false
        if (hasNextArticle != other.hasNextArticle) return false
        // Bundle does not override equals, so this check passes only when both entries hold the
        // same Bundle instance or both hold null.
        if (extraData != other.extraData) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: with every field null the result is 0, and if only documentId is set with hash
        // h, the result is h multiplied by 31 five times.
        var result = documentId?.hashCode() ?: 0
        result = 31 * result + (headline?.hashCode() ?: 0)
        result = 31 * result + (special?.hashCode() ?: 0)
        result = 31 * result + (hasPreArticle?.hashCode() ?: 0)
        result = 31 * result + (hasNextArticle?.hashCode() ?: 0)
        result = 31 * result + (extraData?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsArticleListInfo> = CancelButtonConstraints()
    }
}
