/*
 * Restores the single FaqFeedback object from a parcel, discarding one int so the read position
 * moves past it.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class FaqFeedbackCreator : Parcelable.Creator<AppNavRouter.FaqFeedback> {
    override fun createFromParcel(source: Parcel): AppNavRouter.FaqFeedback { source.readInt(); return AppNavRouter.FaqFeedback }
    override fun newArray(size: Int): Array<AppNavRouter.FaqFeedback?> = arrayOfNulls(size)
}
