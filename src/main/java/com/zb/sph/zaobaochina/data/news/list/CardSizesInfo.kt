/*
 * Holds the two JSON size strings, regular and compact, and parcels them as plain strings in that
 * order. createFromParcel reads them back by position.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardSizesInfo(
    @SerializedName("regular")
    val regular:String? = "",
    @SerializedName("compact")
    val compact:String? = ""
) : Parcelable {

    companion object CREATOR: Parcelable.Creator<CardSizesInfo> {
        override fun createFromParcel(parcel: Parcel): CardSizesInfo {
            // The arguments follow write order, regular then compact. Swapping them would silently
            // exchange the values, since both are strings. A null string stays null on the round
            // trip rather than becoming the empty default.
            return CardSizesInfo(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CardSizesInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regular)
        dest.writeString(compact)
    }
}
