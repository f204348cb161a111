/*
 * Holds regular and compact size strings from JSON and parcels them, regular first, for
 * CardSizesInfoCreator.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.CardSizesInfoCreator

data class CardSizesInfo(
    @SerializedName("regular") private val regular: String? = "",
    @SerializedName("compact") val compact: String? = ""
):Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Both strings may be null; writeString accepts null, so no extra flag is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(regular)
        dest.writeString(compact)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<CardSizesInfo> = CardSizesInfoCreator()
    }
}
