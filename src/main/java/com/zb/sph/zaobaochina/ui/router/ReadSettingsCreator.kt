/*
 * Restores the AppNavRouter.ReadSettings singleton from a Parcel, reading and discarding one int
 * so the parcel position moves past it.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class ReadSettingsCreator : Parcelable.Creator<AppNavRouter.ReadSettings?> {
    override fun createFromParcel(parcel: Parcel): AppNavRouter.ReadSettings? {
        parcel.readInt()
        return AppNavRouter.ReadSettings
    }

    override fun newArray(size: Int): Array<out AppNavRouter.ReadSettings?>? {
        return arrayOfNulls(size)
    }
}
