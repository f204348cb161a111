/*
 * Rebuilds an ImagePreview from a Parcel using the same read order as the dialog variant: a string
 * list, which is null if a null list was written, then an int position, then two ints read as
 * booleans where nonzero means true.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.ImagePreview

class ImagePreviewCreator : Parcelable.Creator<ImagePreview> {
    override fun createFromParcel(parcel: Parcel): ImagePreview {
        val imagePaths = parcel.createStringArrayList()
        val initPosition = parcel.readInt()
        val hasTitleBar = parcel.readInt() != 0
        val useZbStyle = parcel.readInt() != 0
        // Named arguments keep each read value bound to the right parameter.
        return ImagePreview(imagePaths = imagePaths, hasTitleBar = hasTitleBar, useZbStyle = useZbStyle, initPosition = initPosition)
    }

    override fun newArray(size: Int) = arrayOfNulls<ImagePreview>(size)
}
