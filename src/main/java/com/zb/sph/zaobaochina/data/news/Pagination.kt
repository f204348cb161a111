/*
 * Holds the current page number and the optional next page, mapped from JSON by Gson and made
 * Parcelable. PageLayoutInfo.hasNextPage reports another page only when next is above 0.
 */
package com.zb.sph.zaobaochina.data.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pagination(@SerializedName("current")
                      val current: Int = 0,
                      @SerializedName("next")
                      val next: Int? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with (parcel) {
        writeInt(current)
        // current is always written directly. next adds a flag, so current = 1 with next = 2
        // writes 1, 1, 2, and a null next writes 1, 0.
        when (next) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(next)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Pagination> {
        override fun createFromParcel(parcel: Parcel): Pagination = with (parcel) {
            Pagination(
                    readInt(),
                    when (readInt()) {
                        // A flag of 0 means next was null; otherwise the following int is next.
                        0 -> null
                        else -> readInt()
                    }
            )
        }

        override fun newArray(size: Int): Array<Pagination?> {
            return arrayOfNulls(size)
        }
    }
}
