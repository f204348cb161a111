/*
 * Restores the single VideoPlayManager object from a parcel. The one int it reads is discarded and
 * only moves the read position.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class VideoPlayManagerCreator : Parcelable.Creator<AppNavRouter.VideoPlayManager> {
    override fun createFromParcel(source: Parcel): AppNavRouter.VideoPlayManager { source.readInt(); return AppNavRouter.VideoPlayManager }
    override fun newArray(size: Int): Array<AppNavRouter.VideoPlayManager?> = arrayOfNulls(size)
}
