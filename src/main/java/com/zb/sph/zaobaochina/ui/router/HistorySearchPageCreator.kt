/*
 * Restores the AppNavRouter.HistorySearchPage singleton from a Parcel, reading and discarding one
 * int so the parcel position moves past it.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class HistorySearchPageCreator : Parcelable.Creator<AppNavRouter.HistorySearchPage?> {
    override fun createFromParcel(parcel: Parcel): AppNavRouter.HistorySearchPage? {
        parcel.readInt()
        return AppNavRouter.HistorySearchPage
    }

    override fun newArray(size: Int): Array<out AppNavRouter.HistorySearchPage?>? {
        return arrayOfNulls(size)
    }
}
