/*
 * Restores the Launcher singleton from a Parcel: one int is read and discarded, and the same
 * Launcher object is always returned.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.Launcher

class LauncherCreator : Parcelable.Creator<Launcher> {
    override fun createFromParcel(parcel: Parcel) = Launcher.apply { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<Launcher>(size)
}
