/*
 * Rebuilds an AppNavRouter.Bookmark from a Parcel by reading one int and passing it to the
 * Bookmark constructor; newArray returns a null-filled array of the requested size.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.Bookmark

class BookmarkCreator : Parcelable.Creator<Bookmark> {
    override fun createFromParcel(parcel: Parcel) = Bookmark(parcel.readInt())

    override fun newArray(size: Int) = arrayOfNulls<Bookmark>(size)
}
