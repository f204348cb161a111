/*
 * Carries a card's title text with an optional link and sash, filled from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel writes the title first, then a
 * presence flag and data for each nullable child. CardTitleInfoCreator rebuilds the object and
 * must read in that same order.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import v3.CardTitleInfoCreator

data class CardTitleInfo(
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("link")
        val link: CardLinkInfo? = null,
        @SerializedName("sash")
        val sash: SashInfo? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        // The flag is 0 when there is no child, so nothing follows it. It is 1 when the link's own
        // fields follow, and the sash below uses the same scheme.
        if (link == null) {
            writeInt(0)
        } else {
            writeInt(1)
            link.writeToParcel(this, flags)
        }
        if (sash == null) {
            writeInt(0)
        } else {
            writeInt(1)
            sash.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardTitleInfo> = CardTitleInfoCreator()
    }
}
