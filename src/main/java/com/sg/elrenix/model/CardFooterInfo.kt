/*
 * Carries a card footer's title, text and optional link, and flattens them into a Parcel in that
 * order for CardFooterInfoCreator.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.CardFooterInfoCreator

data class CardFooterInfo(
    @SerializedName("title") val title: String? = "",
    @SerializedName("text") val text: String? = "",
    @SerializedName("link") val link: CardLinkInfo? = null
) :Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        // When present, the link's fields are written inline after a 1 int; a reader has to check
        // that int before reading CardLinkInfo's six strings.
        link?.let {
            dest.writeInt(1)
            it.writeToParcel(dest,flags)
        }?:let {
            dest.writeInt(0)
        }
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<CardFooterInfo> = CardFooterInfoCreator()
    }
}
