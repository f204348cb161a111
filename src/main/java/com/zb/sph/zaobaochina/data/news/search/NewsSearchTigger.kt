/*
 * Names what started a news search through four fixed objects, each with a name string, and only
 * that string is written to a parcel.
 */
package com.zb.sph.zaobaochina.data.news.search

import android.os.Parcel
import android.os.Parcelable

open class NewsSearchTigger(val name: String): Parcelable {
    data object Auto: NewsSearchTigger("auto")
    data object Input: NewsSearchTigger("input")
    data object History: NewsSearchTigger("history")
    data object HotSearchTerms: NewsSearchTigger("hot_search_terms")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<NewsSearchTigger> {
        /**
         * Builds a plain NewsSearchTigger from the stored name instead of returning one of the
         * four objects. For example, "history" gives a new instance whose name is "history".
         */
        override fun createFromParcel(parcel: Parcel): NewsSearchTigger {
            return NewsSearchTigger(
                name = parcel.readString()!!
            )

        }

        override fun newArray(size: Int): Array<NewsSearchTigger?> {
            return arrayOfNulls(size)
        }
    }
}
