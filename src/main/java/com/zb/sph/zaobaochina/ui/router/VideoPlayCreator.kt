/*
 * Rebuilds a VideoPlay from a parcel by reading two nullable strings in order and passing them to
 * its constructor by position.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class VideoPlayCreator : Parcelable.Creator<AppNavRouter.VideoPlay> {
    override fun createFromParcel(source: Parcel): AppNavRouter.VideoPlay = AppNavRouter.VideoPlay(source.readString(), source.readString(), )
    override fun newArray(size: Int): Array<AppNavRouter.VideoPlay?> = arrayOfNulls(size)
}
