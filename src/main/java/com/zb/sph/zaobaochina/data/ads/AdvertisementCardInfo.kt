/*
 * Holds one advertisement card's fields as nullable strings, filled from JSON through Gson's
 * SerializedName keys, and lets it be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel form a pair that must agree on field order, since the
 * parcel carries only the values and no names.
 */
package com.zb.sph.zaobaochina.data.ads

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdvertisementCardInfo(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("unitCode")
    val unitCode: String? = null,

    @SerializedName("adName")
    val adName: String? = null,

    @SerializedName("adType")
    val adType: String? = null,

    @SerializedName("adSize")
    val adSize: String? = null,

    @SerializedName("resUrl")
    val resUrl: String? = null,

    @SerializedName("linkTarget")
    val linkTarget: String? = null,

    @SerializedName("summary")
    val summary: String? = null,

    @SerializedName("transId")
    val transId: String? = null,

    @SerializedName("advManageId")
    val advManageId: String? = null,

    @SerializedName("advManageName")
    val advManageName: String? = null,

) : Parcelable {

    /**
     * Writes all eleven strings in constructor order. Nulls are written too, so each field always
     * takes exactly one slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(unitCode)
        dest.writeString(adName)
        dest.writeString(adType)
        dest.writeString(adSize)
        dest.writeString(resUrl)
        dest.writeString(linkTarget)
        dest.writeString(summary)
        dest.writeString(transId)
        dest.writeString(advManageId)
        dest.writeString(advManageName)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvertisementCardInfo> {
            // Reads positionally into the constructor, so the Nth readString must match the Nth
            // write above. Reordering or adding a property means changing both methods together.
            override fun createFromParcel(parcel: Parcel): AdvertisementCardInfo {
                return AdvertisementCardInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<AdvertisementCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
