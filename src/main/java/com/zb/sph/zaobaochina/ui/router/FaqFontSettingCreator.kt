/*
 * Rebuilds the single FaqFontSetting route from a Parcel by reading and discarding one int;
 * newArray returns a null-filled array of the requested size.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class FaqFontSettingCreator : Parcelable.Creator<AppNavRouter.FaqFontSetting> {
    override fun createFromParcel(source: Parcel): AppNavRouter.FaqFontSetting {
        source.readInt()
        return AppNavRouter.FaqFontSetting
    }

    override fun newArray(size: Int): Array<out AppNavRouter.FaqFontSetting?> {
        return arrayOfNulls(size)
    }
}
