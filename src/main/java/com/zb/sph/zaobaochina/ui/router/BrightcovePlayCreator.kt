/*
 * Rebuilds a BrightcovePlay from a Parcel. It reads a nullable string, then a long, then an int
 * flag: 0 means no BrightCoverInfo, and any other value means one follows and is read with
 * BrightCoverInfo.CREATOR. The reads must follow the order in which the values were written.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.BrightcovePlay

class BrightcovePlayCreator : Parcelable.Creator<BrightcovePlay> {
    override fun createFromParcel(parcel: Parcel) = BrightcovePlay(
        parcel.readString(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else BrightCoverInfo.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int) = arrayOfNulls<BrightcovePlay>(size)
}
