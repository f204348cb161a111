/*
 * Describes a banner ad's image, optional size and link target, loaded by Gson and parcelled field
 * by field, with each nullable Float preceded by a presence flag.
 */
package com.zb.sph.zaobaochina.data.ads

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdvertisementInfo(

    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @SerializedName("width")
    var width: Float? = null,

    @SerializedName("height")
    var height: Float? = null,

    @SerializedName("linkUrl")
    var linkUrl: String? = null

) : Parcelable {

    /**
     * Whether the link url starts with "Tactical".
     */
    fun isTacticalUrl() = (linkUrl ?: "").startsWith("Tactical", ignoreCase = false)

    override fun describeContents(): Int = 0

    /**
     * The order is imageUrl, width flag and value, height flag and value, then linkUrl.
     * createFromParcel reads in exactly this order, so a null width writes only 0 and no float.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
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

    companion object CREATOR : Parcelable.Creator<AdvertisementInfo> {
        override fun createFromParcel(parcel: Parcel): AdvertisementInfo {
            val ad = AdvertisementInfo()
            ad.imageUrl = parcel.readString()
            // A flag of 0 leaves width at its null default, and any other value means a float
            // follows. For example, flags 1 then 0 yield a set width and a null height.
            val isWidthEmpty = parcel.readInt() == 0
            if (!isWidthEmpty) {
                ad.width = parcel.readFloat()
            }
            val isHeightEmpty = parcel.readInt() == 0
            if (!isHeightEmpty) {
                ad.height = parcel.readFloat()
            }
            ad.linkUrl = parcel.readString()
            return ad
        }

        override fun newArray(size: Int): Array<AdvertisementInfo?> {
            return arrayOfNulls(size)
        }

    }

}
