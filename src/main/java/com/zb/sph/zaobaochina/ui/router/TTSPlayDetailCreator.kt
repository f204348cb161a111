/*
 * Restores the TTSPlayDetail singleton from a Parcel: one int is read and ignored, and the
 * TTSPlayDetail object itself is returned.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.ui.router.AppNavRouter.TTSPlayDetail

class TTSPlayDetailCreator : Parcelable.Creator<TTSPlayDetail> {
    override fun createFromParcel(parcel: Parcel) = TTSPlayDetail.apply { parcel.readInt() }

    override fun newArray(size: Int) = arrayOfNulls<TTSPlayDetail>(size)
}
