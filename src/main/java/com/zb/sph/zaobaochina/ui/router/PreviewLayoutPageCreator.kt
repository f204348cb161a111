/*
 * Rebuilds a PreviewLayoutPage from a Parcel by reading one string; a null string becomes an empty
 * fullUrl.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class PreviewLayoutPageCreator : Parcelable.Creator<AppNavRouter.PreviewLayoutPage> {

    override fun createFromParcel(source: Parcel): AppNavRouter.PreviewLayoutPage = AppNavRouter.PreviewLayoutPage(
        fullUrl = source.readString().orEmpty(),
    )

    override fun newArray(size: Int): Array<AppNavRouter.PreviewLayoutPage?> = arrayOfNulls(size)

}
