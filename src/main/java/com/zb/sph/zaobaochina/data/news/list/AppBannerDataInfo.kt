/*
 * Holds one app banner entry, mapped from JSON keys by Gson, and makes it a Parcelable so it can
 * be passed between Android components. writeToParcel writes the five fields in declaration order,
 * and the private constructor, reached through CREATOR, reads them back in that same order, so
 * both must change together.
 */
package com.zb.sph.zaobaochina.data.news.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppBannerDataInfo(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("feedId")
    val feedId: String? = "",
    @SerializedName("bannerUrl")
    val bannerUrl: String? = null,
    @SerializedName("sort")
    val sort: Long? = null,
    @SerializedName("link")
    val link: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppBannerDataInfo> {
            override fun createFromParcel(parcel: Parcel): AppBannerDataInfo {
                return AppBannerDataInfo(parcel)
            }

            override fun newArray(size: Int): Array<AppBannerDataInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        name = parcel.readString(),
        feedId = parcel.readString(),
        bannerUrl = parcel.readString(),
        // a leading 0 marks a null value
        sort = if (parcel.readInt() == 0) null else parcel.readLong(),
        link = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(feedId)
        parcel.writeString(bannerUrl)
        // This pairs with the flag the constructor reads: a null sort writes only 0, while a sort
        // of 5 writes 1 then 5, so readLong runs only when a value was written.
        sort.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        parcel.writeString(link)
    }
}
