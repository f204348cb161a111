/*
 * Rebuilds a WebPage from a parcel by reading, in this order, a WebContentType parcelable with
 * WebPage's class loader, an int where non-zero means true, and a string.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.web.WebContentType

class WebPageCreator : Parcelable.Creator<AppNavRouter.WebPage> {
    override fun createFromParcel(source: Parcel): AppNavRouter.WebPage = AppNavRouter.WebPage(source.readParcelable<WebContentType>(AppNavRouter.WebPage::class.java.classLoader), source.readInt() != 0, source.readString(), )
    override fun newArray(size: Int): Array<AppNavRouter.WebPage?> = arrayOfNulls(size)
}
