/*
 * Holds a section heading parsed by Gson from the JSON keys title, link and sash, and carries it
 * between Android components as a Parcelable. Before each nested link or sash object, the parcel
 * holds an int flag: 0 for null and 1 for present. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SectionTitleDataInfo(
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("link")
    val link: LinkInfo? = null,
    @SerializedName("sash")
    val sash: SashInfo? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 } ?.let {
            LinkInfo.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().takeIf { it != 0 } ?.let {
            SashInfo.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        if (link == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            link.writeToParcel(parcel, flags)
        }
        if (sash == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sash.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SectionTitleDataInfo> {
        override fun createFromParcel(parcel: Parcel): SectionTitleDataInfo {
            return SectionTitleDataInfo(parcel)
        }

        override fun newArray(size: Int): Array<SectionTitleDataInfo?> {
            return arrayOfNulls(size)
        }
    }
}
