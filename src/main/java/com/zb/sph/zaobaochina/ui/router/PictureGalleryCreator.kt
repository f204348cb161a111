/*
 * Rebuilds a picture gallery route from a Parcel. It reads an int position, then an int flag: 0
 * means no gallery info, and any other value means a GalleryInfo follows in the same parcel.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

class PictureGalleryCreator : Parcelable.Creator<AppNavRouter.PictureGallery> {
    override fun createFromParcel(parcel: Parcel): AppNavRouter.PictureGallery {
        return AppNavRouter.PictureGallery(
            position = parcel.readInt(),
            pictureGalleryInfo = if (parcel.readInt() == 0) {
                null
            } else {
                ArticleDetailInfo.GalleryInfo.CREATOR.createFromParcel(parcel)
            },
        )
    }

    override fun newArray(size: Int): Array<AppNavRouter.PictureGallery?> {
        return arrayOfNulls(size)
    }
}
