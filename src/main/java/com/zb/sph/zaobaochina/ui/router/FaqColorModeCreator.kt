/*
 * Restores the single FaqColorMode object from a parcel, discarding one int so the read position
 * moves past it.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class FaqColorModeCreator : Parcelable.Creator<AppNavRouter.FaqColorMode> {
    override fun createFromParcel(source: Parcel): AppNavRouter.FaqColorMode { source.readInt(); return AppNavRouter.FaqColorMode }
    override fun newArray(size: Int): Array<AppNavRouter.FaqColorMode?> = arrayOfNulls(size)
}
