/*
 * Parcelable with no state of its own; a parcel round trip carries one int marker and yields a new
 * empty instance.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable

open class GalleryMediaInfo : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<GalleryMediaInfo> {
        override fun createFromParcel(parcel: Parcel): GalleryMediaInfo {
            // Reads past the marker written by writeToParcel without checking its value.
            parcel.readInt()
            return GalleryMediaInfo()
        }

        override fun newArray(size: Int): Array<GalleryMediaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
