/*
 * Rebuilds an ImagePreviewByDialog from a Parcel. It reads a string list, which Parcel returns as
 * null if a null list was written, then the initial position, then two ints that become booleans,
 * where any nonzero value means true. The reads must follow the order in which the values were
 * written.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.ImagePreviewByDialog

class ImagePreviewByDialogCreator : Parcelable.Creator<ImagePreviewByDialog> {
    override fun createFromParcel(parcel: Parcel): ImagePreviewByDialog {
        val imagePaths = parcel.createStringArrayList()
        val initPosition = parcel.readInt()
        val hasTitleBar = parcel.readInt() != 0
        val useZbStyle = parcel.readInt() != 0
        // Named arguments tie each value to its parameter whatever the constructor's parameter
        // order.
        return ImagePreviewByDialog(imagePaths = imagePaths, hasTitleBar = hasTitleBar, useZbStyle = useZbStyle, initPosition = initPosition)
    }

    override fun newArray(size: Int) = arrayOfNulls<ImagePreviewByDialog>(size)
}
