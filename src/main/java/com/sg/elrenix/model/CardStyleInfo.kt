/*
 * Holds a card's background color, light and dark background images and a date-display flag, and
 * parcels them in declaration order for CardStyleInfoCreator. The three strings go straight
 * through writeString; only displayDate, a nullable Boolean that defaults to true, needs a branch.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.CardStyleInfoCreator

import parcelutil.ParcelBooleanWriter

data class CardStyleInfo(
    @SerializedName("backgroundColor") private val backgroundColor: String? = "",
    @SerializedName("backgroundImage") val backgroundImage: String? = "",
    @SerializedName("darkBackgroundImage") val darkBackgroundImage: String? = "",
    @SerializedName("displayDate") private val displayDate: Boolean? = true
):Parcelable{
    override fun describeContents(): Int =0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColor)
        dest.writeString(backgroundImage)
        dest.writeString(darkBackgroundImage)
        // As in CardDisplayInfo, null becomes a bare 0 int, while a present value goes through
        // ParcelBooleanWriter with the argument 1.
        if (displayDate == null) {
            dest.writeInt(0)
        } else {
            ParcelBooleanWriter.writeBoolean(dest, 1, displayDate)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<CardStyleInfo> = CardStyleInfoCreator()
    }
}
