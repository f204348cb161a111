/*
 * Defines parcelable scene kinds; History writes the int 1 to a parcel and uses
 * SceneTypeHistoryCreator as its CREATOR.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.model

import android.os.Parcel
import android.os.Parcelable

sealed class SceneType : Parcelable {
    val type = "history"

    data object History: SceneType() {
        @JvmField
        val CREATOR: Parcelable.Creator<History> = SceneTypeHistoryCreator()

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

}
