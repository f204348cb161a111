/*
 * Pairs an article's title and source with its author and analytics parameters, for Gson parsing
 * and Parcelable transport. writeToParcel writes each nested object inline behind a 1 or 0
 * presence int instead of using writeParcelable, so no class name goes into the parcel. The reader
 * behind CREATOR must check each int before it reads the nested fields in order.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import v3.CancelShareClickAdapter

class NewsAuthorAnalyticsInfo(
    @SerializedName("title") private var title: String? = null,
    @SerializedName("author") val author: NewsAuthorInfo? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("analyticsParams") val analyticsParams: HybridAnalyticsParamsInfo? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsAuthorAnalyticsInfo) return false

        if (title != other.title) return false
        // Nested objects are compared with their own equals, which for NewsAuthorInfo checks all
        // ten fields.
        if (author != other.author) return false
        if (source != other.source) return false
        if (analyticsParams != other.analyticsParams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (analyticsParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewsAuthorAnalyticsInfo(title=$title, author=$author, source=$source, analyticsParams=$analyticsParams)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // author is a val, so this check smart-casts it, and its writeToParcel then appends its
        // ten strings at this point, ahead of source.
        if (author == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            author.writeToParcel(parcel, flags)
        }
        parcel.writeString(source)
        // This uses the same layout as author: a lone 0 for null, otherwise a 1 followed by the
        // nested fields.
        if (analyticsParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            analyticsParams.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsAuthorAnalyticsInfo> = CancelShareClickAdapter()
    }
}
