/*
 * Holds a timestamp and an optional list of AppIamInfo banners, parcelled by hand. Each nullable
 * value is preceded by an int flag: 0 means null and 1 means present. The list flag is followed by
 * the size and then each banner's own parcel data. createFromParcel reads the same sequence back
 * in order.
 */
package com.zb.sph.zaobaochina.data.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class AppIamResult(
    @SerializedName("timestamp") val timestamp: Long? = 0,
    @SerializedName("iamBanners") val iamBanners: ArrayList<AppIamInfo>? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Layout example: timestamp 5 with two banners writes 1, 5, 1, 2, then the two banners. A
        // null timestamp and null list write just 0, 0.
        if (timestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(timestamp)
        }
        val banners = iamBanners
        if (banners == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(banners.size)
        for (info in banners) {
            info.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AppIamResult> {
        override fun createFromParcel(parcel: Parcel): AppIamResult {
            // The flag has to be read before the long, matching the write order.
            val timestamp = if (parcel.readInt() == 0) null else parcel.readLong()
            var list: ArrayList<AppIamInfo>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                var i = 0
                // The loop runs size times, so a size of 0 gives an empty list rather than null.
                while (i != size) {
                    // parcelableCreator looks up AppIamInfo's creator, which reads one banner from
                    // the current parcel position.
                    list.add(parcelableCreator<AppIamInfo>().createFromParcel(parcel))
                    i++
                }
            }
            return AppIamResult(timestamp, list)
        }

        override fun newArray(size: Int): Array<AppIamResult?> {
            return arrayOfNulls(size)
        }
    }
}
