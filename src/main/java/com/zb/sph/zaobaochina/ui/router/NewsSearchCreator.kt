/*
 * Rebuilds a NewsSearch from a parcel by reading two nullable strings in order and passing them to
 * its constructor by position.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class NewsSearchCreator : Parcelable.Creator<AppNavRouter.NewsSearch> {
    override fun createFromParcel(source: Parcel): AppNavRouter.NewsSearch = AppNavRouter.NewsSearch(source.readString(), source.readString(), )
    override fun newArray(size: Int): Array<AppNavRouter.NewsSearch?> = arrayOfNulls(size)
}
