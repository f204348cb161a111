/*
 * Rebuilds the History scene singleton from a parcel, and makes empty History arrays.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.model

import android.os.Parcel
import android.os.Parcelable

class SceneTypeHistoryCreator : Parcelable.Creator<SceneType.History> {
    override fun createFromParcel(parcel: Parcel): SceneType.History {
        // The int is read only to move the parcel position past it.
        parcel.readInt() // Exhaust the unused int
        return SceneType.History
    }

    override fun newArray(size: Int): Array<SceneType.History?> {
        return arrayOfNulls(size)
    }
}
