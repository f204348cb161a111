/*
 * Represents a search keyword and its feed. Gson fills keyword and feed from JSON, while id and
 * isLocalHistory are marked transient so Gson skips them. The Parcelable code still carries all
 * four fields and stores the nullable id and the Boolean as ints.
 */
package com.zb.sph.zaobaochina.data.news.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsSearchKeywordsInfo(

    @Transient
    var id: Long? = null,

    @SerializedName("keyword")
    var keyword: String? = null,

    @SerializedName("feed")
    var feed: String? = null,

    @Transient
    var isLocalHistory: Boolean = false,

): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 or 1 flag records whether id is null, since writeLong cannot store a null.
        // createFromParcel reads this flag first and reads the long only when the flag is 1.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
        dest.writeString(keyword)
        dest.writeString(feed)
        dest.writeInt(if (isLocalHistory) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<NewsSearchKeywordsInfo> {
        override fun createFromParcel(parcel: Parcel): NewsSearchKeywordsInfo {
            return NewsSearchKeywordsInfo(
                id = if (parcel.readInt() == 0) null else parcel.readLong(),
                keyword = parcel.readString(),
                feed = parcel.readString(),
                isLocalHistory = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<NewsSearchKeywordsInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "NewsSearchKeywordsInfo(id=$id, keyword=$keyword, feed=$feed, isLocalHistory=$isLocalHistory)"
    }

}
