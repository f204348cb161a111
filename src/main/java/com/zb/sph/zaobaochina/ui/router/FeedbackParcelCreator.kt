/*
 * Rebuilds an AppNavRouter.Feedback from a Parcel by reading a string and then a string list, in
 * the same order they were written.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class FeedbackParcelCreator : Parcelable.Creator<AppNavRouter.Feedback> {
    override fun createFromParcel(parcel: Parcel): AppNavRouter.Feedback {
        val faultReportedAt = parcel.readString()
        val selectedAreas = parcel.createStringArrayList()
        return AppNavRouter.Feedback(faultReportedAt, selectedAreas)
    }

    override fun newArray(size: Int): Array<AppNavRouter.Feedback?> {
        return arrayOfNulls(size)
    }
}
