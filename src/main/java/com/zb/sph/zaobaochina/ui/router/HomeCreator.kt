/*
 * Rebuilds AppNavRouter.Home from a Parcel: a plain int for the main tab, a flagged nullable int
 * for the sub tab, then a nullable string for the target feed path.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

public class HomeCreator : Parcelable.Creator<AppNavRouter.Home> {
    override fun createFromParcel(source: Parcel): AppNavRouter.Home {
        var tab: Int
        var from: Int?
        var homeSource: String?
        tab = source.readInt()
        // A 0 flag means subTabIndex is null and no value follows; otherwise the next int is the
        // index, e.g. the ints 1 then 3 give subTabIndex 3.
        from = if (source.readInt() == 0) {
            null
        } else {
            source.readInt()
        }
        homeSource = source.readString()
        return AppNavRouter.Home(
            mainTabIndex = tab,
            subTabIndex = from,
            targetFeedPath = homeSource,
        )
    }
    override fun newArray(size: Int): Array<AppNavRouter.Home?> =
        arrayOfNulls(size)
}
