/*
 * Holds a card's footer bar, read from JSON by Gson through the annotated names and exposed
 * through CardBarInfo with a fixed barType. Parceling writes title, show, text, linkInfo and type
 * in that order, and CREATOR reads them back in the same order. The nullable show and linkInfo
 * each get a 0/1 presence marker first. A present linkInfo is written and read by LinkInfo's own
 * parcel code.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardFooterInfo(
    @SerializedName("title")
    override var title: String? = null,
    @SerializedName("show")
    val show: Boolean? = false,
    @SerializedName("text")
    override val text: String? = "",

    @SerializedName("link")
    override val linkInfo: LinkInfo? = null,
    @SerializedName("type")
    val type: String? = null,
) : CardBarInfo {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardFooterInfo> =
            object : Parcelable.Creator<CardFooterInfo> {
                override fun createFromParcel(parcel: Parcel): CardFooterInfo {
                    return CardFooterInfo(
                        title = parcel.readString(),
                        show = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        text = parcel.readString(),
                        linkInfo = if (parcel.readInt() == 0) null else LinkInfo.CREATOR.createFromParcel(parcel),
                        type = parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<CardFooterInfo?> = arrayOfNulls(size)
            }
    }

    /**
     * Constant no matter what the fields hold; it is separate from the JSON-supplied type field.
     */
    override val barType: String get() = "footer"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (show == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (show == true) 1 else 0)
        }
        parcel.writeString(text)
        if (linkInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The caller's flags are passed on unchanged to the nested object.
            linkInfo.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
    }
}
