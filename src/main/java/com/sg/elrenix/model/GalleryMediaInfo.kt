/*
 * A Parcelable with no fields of its own, declared open so that subclasses can extend it.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import v3.GalleryMediaInfoCreator

open class GalleryMediaInfo : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Only a constant int 1 is written, so no per-instance data goes into the parcel.
        writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryMediaInfo> = GalleryMediaInfoCreator()
    }
}
