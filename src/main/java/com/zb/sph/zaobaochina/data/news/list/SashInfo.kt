/*
 * Wraps an optional card style for a sash and makes it parcelable. It writes a 0 flag for a
 * missing style, or a 1 followed by the style's own fields.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SashInfo(
    @SerializedName("style")
    val style: CardStyleInfo? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null style leaves only one int in the Parcel, so the reader must check that int before
     * calling the style creator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SashInfo> = object : Parcelable.Creator<SashInfo> {
            override fun createFromParcel(parcel: Parcel): SashInfo {
                val style = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Gets CardStyleInfo's creator through kotlinx.parcelize; this runs only when
                    // the flag was non-zero.
                    parcelableCreator<CardStyleInfo>().createFromParcel(parcel)
                }
                return SashInfo(
                    style = style
                )
            }

            // Array factory for Parcel; its elements stay null until they are filled.
            override fun newArray(size: Int): Array<SashInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
