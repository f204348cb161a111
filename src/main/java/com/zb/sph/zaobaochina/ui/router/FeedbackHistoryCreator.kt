/*
 * Restores the AppNavRouter.FeedbackHistory singleton from a Parcel, reading and discarding one
 * int so the parcel position moves past it.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class FeedbackHistoryCreator : Parcelable.Creator<AppNavRouter.FeedbackHistory?> {
    override fun createFromParcel(parcel: Parcel): AppNavRouter.FeedbackHistory? {
        parcel.readInt()
        return AppNavRouter.FeedbackHistory
    }

    override fun newArray(size: Int): Array<out AppNavRouter.FeedbackHistory?>? {
        return arrayOfNulls(size)
    }
}
