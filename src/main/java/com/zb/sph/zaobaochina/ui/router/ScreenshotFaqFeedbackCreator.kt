/*
 * Rebuilds AppNavRouter.ScreenshotFaqFeedback from a Parcel by reading two nullable strings,
 * imgUri then imagePath, with no presence flags because readString can itself return null;
 * swapping the two reads would swap the fields.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

public class ScreenshotFaqFeedbackCreator : Parcelable.Creator<AppNavRouter.ScreenshotFaqFeedback> {
    override fun createFromParcel(source: Parcel): AppNavRouter.ScreenshotFaqFeedback {
        var imgUri: String?
        var imagePath: String?
        imgUri = source.readString()
        imagePath = source.readString()
        return AppNavRouter.ScreenshotFaqFeedback(
            imgUri = imgUri,
            imagePath = imagePath
        )
    }
    override fun newArray(size: Int): Array<AppNavRouter.ScreenshotFaqFeedback?> =
        arrayOfNulls(size)
}
