/*
 * Holds one news search autocomplete suggestion, which Gson fills from JSON through the serialized
 * names and which Android components pass around as a Parcelable. writeToParcel and the CREATOR
 * companion move the five nullable strings in one fixed order. isInteractiveNews uses two of those
 * fields to decide whether the suggestion opens an external interactive page.
 */
package com.zb.sph.zaobaochina.data.news.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsSearchAutoCompleteInfo(
    @SerializedName("documentId")
    val documentId: String? = null,
    @SerializedName("headline")
    val headline: String? = null,
    @SerializedName("articleUrl")
    val articleUrl: String? = null,
    @SerializedName("externalUrl")
    val externalUrl: String? = null,
    @SerializedName("articleKind")
    val articleKind: String? = null,
): Parcelable {

    /**
     * True only when articleKind is exactly "interactive" and externalUrl has at least one
     * character, so an "interactive" item whose externalUrl is null or "" gives false.
     */
    fun isInteractiveNews(): Boolean {
        return articleKind == "interactive" && !externalUrl.isNullOrEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or each value would be read
     * back into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(documentId)
        dest.writeString(headline)
        dest.writeString(articleUrl)
        dest.writeString(externalUrl)
        dest.writeString(articleKind)
    }

    companion object CREATOR : Parcelable.Creator<NewsSearchAutoCompleteInfo> {
        override fun createFromParcel(parcel: Parcel): NewsSearchAutoCompleteInfo {
            return NewsSearchAutoCompleteInfo(
                documentId = parcel.readString(),
                headline = parcel.readString(),
                articleUrl = parcel.readString(),
                externalUrl = parcel.readString(),
                articleKind = parcel.readString(),
                )
        }

        override fun newArray(size: Int): Array<NewsSearchAutoCompleteInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "NewsSearchAutoCompleteInfo(documentId=$documentId, headline=$headline, articleUrl=$articleUrl, externalUrl=$externalUrl, articleKind=$articleKind)"
    }
}
