/*
 * Holds one advert's image URL, size and link, and makes them Parcelable with hand-written write
 * and read code that must keep the same field order.
 */
package com.sg.selsadex.api.resp.advert

import android.os.Parcel
import android.os.Parcelable
import json.JsonName

data class AdvertisementInfo(
    @JsonName("imageUrl")
    private var imageUrl: String? = null,
    @JsonName("width")
    private var width: Float? = null,
    @JsonName("height")
    private var height: Float? = null,
    @JsonName("linkUrl")
    private var linkUrl: String? = null,
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        // Parcel has no nullable float, so each size gets a presence flag. For example, width 320f
        // writes 1 then 320f, and a null width writes only 0.
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(width!!)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(height!!)
        }
        dest.writeString(linkUrl)
    }

    companion object {
        @JvmField
        val CREATOR = AdvertisementInfoCreator()
    }

    class AdvertisementInfoCreator : Parcelable.Creator<AdvertisementInfo?> {

        override fun createFromParcel(p0: Parcel): AdvertisementInfo {
            // Reads in write order: image URL, width flag and value, height flag and value, then
            // link URL. readString gives null for strings written as null.
            return AdvertisementInfo(
                p0.readString(),
                if (p0.readInt() == 0) null else p0.readFloat(),
                if (p0.readInt() == 0) null else p0.readFloat(),
                p0.readString(),
            )
        }

        /**
         * Lets the framework allocate typed arrays; every slot starts as null.
         */
        override fun newArray(p0: Int): Array<AdvertisementInfo?> {
            return arrayOfNulls(p0)
        }
    }
}
