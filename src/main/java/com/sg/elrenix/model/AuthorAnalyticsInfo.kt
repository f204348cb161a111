/*
 * Bundles a title, an author, a source and analytics parameters for Gson parsing and for passing
 * as a Parcelable; only author is publicly readable. The nested author and analyticsParams each
 * get a 0/1 presence int first. When that int is 1, each is written by its own writeToParcel and
 * rebuilt by its own CREATOR, so the reads in createFromParcel must mirror writeToParcel exactly.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonName
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo

data class AuthorAnalyticsInfo(
    @JsonName("title") private var title: String? = null, // 標題
    @JsonName("author") val author: NewsAuthorInfo? = null, // 作者資訊
    @JsonName("source") private val source: String? = null, // 來源
    @JsonName("analyticsParams") private val analyticsParams: AnalyticsParamsInfo? = null // 該頁文章的統計資訊
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AuthorAnalyticsInfo> {
        override fun createFromParcel(parcel: Parcel): AuthorAnalyticsInfo {
            return AuthorAnalyticsInfo(
                parcel.readString(),
                parcel.readInt().let {
                    // A 0 means author was null and nothing nested follows. Otherwise the
                    // NewsAuthorInfo creator reads its own fields from the current parcel
                    // position.
                    if (it == 0) {
                        null
                    } else {
                        NewsAuthorInfo.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readString(),
                parcel.readInt().let {
                    // The comparison is inverted compared with the author branch but gives the
                    // same meaning: a nonzero value means nested data follows.
                    if (it != 0) {
                        AnalyticsParamsInfo.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AuthorAnalyticsInfo?> {
            return arrayOfNulls(size)

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(if (author == null) 0 else 1)
        // The flags are passed through unchanged to the nested author.
        author?.writeToParcel(parcel, flags)
        parcel.writeString(source)
        parcel.writeInt(if (analyticsParams == null) 0 else 1)
        analyticsParams?.writeToParcel(parcel, flags)
    }
}
