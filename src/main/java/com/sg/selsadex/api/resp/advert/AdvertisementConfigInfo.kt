/*
 * Makes the optional hot-news banner advert Parcelable by hand, so writeToParcel and
 * ConfigInfoCreator must keep the same layout.
 */
package com.sg.selsadex.api.resp.advert

import android.os.Parcel
import android.os.Parcelable
import json.JsonName

data class AdvertisementConfigInfo(
    @JsonName("hotNewsBannerAd")
    private var hotNewsBannerAdInfo: AdvertisementInfo? = null,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 flag comes before the nested advert so the reader knows whether advert fields
        // follow. A null advert writes only 0.
        if (hotNewsBannerAdInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            hotNewsBannerAdInfo!!.writeToParcel(dest, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ConfigInfoCreator()
    }

    class ConfigInfoCreator : Parcelable.Creator<AdvertisementConfigInfo?> {

        override fun createFromParcel(p0: Parcel): AdvertisementConfigInfo {
            // Reads the flag first, matching the write order; a mismatch would misread the nested
            // fields.
            return AdvertisementConfigInfo(
                if (p0.readInt() == 0) null else AdvertisementInfo.CREATOR.createFromParcel(p0)
            )
        }

        override fun newArray(p0: Int): Array<AdvertisementConfigInfo?> {
            return arrayOfNulls(p0)
        }

    }
}
