/*
 * Rebuilds a ShareTypeChooseDialog from a Parcel in which each nullable field is preceded by an
 * int flag, where 0 means null. For the Boolean, a nonzero flag is followed by a second int that
 * is true when nonzero. For the args, a nonzero flag is followed by a ShareTypeChooseDialogArgs
 * read through parcelableCreator.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.zb.sph.zaobaochina.ui.page.share.ShareTypeChooseDialogArgs
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.ShareTypeChooseDialog

class ShareTypeChooseDialogCreator : Parcelable.Creator<ShareTypeChooseDialog> {
    override fun createFromParcel(parcel: Parcel) =
        ShareTypeChooseDialog(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcelableCreator<ShareTypeChooseDialogArgs>().createFromParcel(parcel)
        )

    override fun newArray(size: Int) = arrayOfNulls<ShareTypeChooseDialog>(size)
}
