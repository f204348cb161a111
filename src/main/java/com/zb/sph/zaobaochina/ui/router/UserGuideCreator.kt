/*
 * Restores the UserGuide singleton from a Parcel: one int is consumed and discarded, and the same
 * UserGuide object is returned.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.UserGuide

class UserGuideCreator : Parcelable.Creator<UserGuide> {
    override fun createFromParcel(parcel: Parcel) = UserGuide.apply { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<UserGuide>(size)
}
