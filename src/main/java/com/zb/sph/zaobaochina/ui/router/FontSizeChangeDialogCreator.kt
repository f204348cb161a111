/*
 * Restores the AppNavRouter.FontSizeChangeDialog singleton from a Parcel. It reads and discards
 * one int so that the parcel position moves past it.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class FontSizeChangeDialogCreator : Parcelable.Creator<AppNavRouter.FontSizeChangeDialog?> {
    override fun createFromParcel(parcel: Parcel): AppNavRouter.FontSizeChangeDialog? {
        parcel.readInt()
        return AppNavRouter.FontSizeChangeDialog
    }

    override fun newArray(size: Int): Array<out AppNavRouter.FontSizeChangeDialog?>? {
        return arrayOfNulls(size)
    }
}
