/*
 * Rebuilds the single AboutUs route from a Parcel by reading and discarding one int; newArray
 * returns a null-filled array of the requested size.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class AboutUsCreator : Parcelable.Creator<AppNavRouter.AboutUs> {
    override fun createFromParcel(source: Parcel): AppNavRouter.AboutUs {
        source.readInt()
        return AppNavRouter.AboutUs
    }

    override fun newArray(size: Int): Array<out AppNavRouter.AboutUs?> {
        return arrayOfNulls(size)
    }
}
