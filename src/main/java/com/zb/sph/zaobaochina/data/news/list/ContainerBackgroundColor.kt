/*
 * Holds a light and a dark color string and passes them through an Android Parcel, writing light
 * then dark and reading them back in that same order.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable

data class ContainerBackgroundColor(
    val light: String,
    val dark: String,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ContainerBackgroundColor> {
        override fun createFromParcel(parcel: Parcel): ContainerBackgroundColor {
            return ContainerBackgroundColor(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContainerBackgroundColor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True when at least one string is non-empty; two empty strings give false.
     */
    val isNotNull: Boolean get() = light.isNotEmpty() || dark.isNotEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(light)
        parcel.writeString(dark)
    }
}
