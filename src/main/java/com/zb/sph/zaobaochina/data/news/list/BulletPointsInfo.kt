/*
 * Wraps the text of a single bullet point, keyed as point for Gson and also marked for
 * kotlinx.serialization, and parcels it as one string. A null point comes back from the parcel
 * round trip as null rather than the empty-string default, because the private constructor passes
 * the read value explicitly.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class BulletPointsInfo(
    @SerializedName("point")
    val point: String? = "",
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BulletPointsInfo> {
            override fun createFromParcel(parcel: Parcel): BulletPointsInfo {
                return BulletPointsInfo(parcel)
            }

            override fun newArray(size: Int): Array<BulletPointsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        point = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(point)
    }
}
