/*
 * Restores the single DisplaySettings object from a parcel. The one int it reads is discarded and
 * only moves the parcel's read position.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class DisplaySettingsCreator : Parcelable.Creator<AppNavRouter.DisplaySettings> {
    override fun createFromParcel(source: Parcel): AppNavRouter.DisplaySettings { source.readInt(); return AppNavRouter.DisplaySettings }
    override fun newArray(size: Int): Array<AppNavRouter.DisplaySettings?> = arrayOfNulls(size)
}
