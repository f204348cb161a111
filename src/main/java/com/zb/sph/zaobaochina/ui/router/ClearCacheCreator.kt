/*
 * Rebuilds the single ClearCache object from a parcel, reading and discarding one int so the read
 * position moves past it.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class ClearCacheCreator : Parcelable.Creator<AppNavRouter.ClearCache> {
    override fun createFromParcel(source: Parcel): AppNavRouter.ClearCache { source.readInt(); return AppNavRouter.ClearCache }
    override fun newArray(size: Int): Array<AppNavRouter.ClearCache?> = arrayOfNulls(size)
}
