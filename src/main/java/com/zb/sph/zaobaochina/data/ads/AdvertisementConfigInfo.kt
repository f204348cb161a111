/*
 * Wraps the optional hot-news banner ad configuration and parcels it by hand, nesting
 * AdvertisementInfo's own parcel format inside its own.
 */
package com.zb.sph.zaobaochina.data.ads

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdvertisementConfigInfo(

    @SerializedName("hotNewsBannerAd")
    var hotNewsBannerAdInfo: AdvertisementInfo? = null,

    ) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0/1 int marks presence, so the reader knows whether AdvertisementInfo fields follow in
        // the parcel.
        if (hotNewsBannerAdInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hotNewsBannerAdInfo!!.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<AdvertisementConfigInfo> {
        override fun createFromParcel(parcel: Parcel): AdvertisementConfigInfo {
            val config = AdvertisementConfigInfo()
            val empty = parcel.readInt() == 0
            if (!empty) {
                // The nested data was written inline rather than with writeParcelable, so it is
                // read straight through AdvertisementInfo.CREATOR at the current parcel position.
                config.hotNewsBannerAdInfo = AdvertisementInfo.CREATOR.createFromParcel(parcel)
            }
            return config
        }

        override fun newArray(size: Int): Array<AdvertisementConfigInfo?> {
            return arrayOfNulls(size)
        }

    }

}
