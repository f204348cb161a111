package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.web.WebContentType

class PrivacyPolicyPageForDialogCreator : Parcelable.Creator<AppNavRouter.PrivacyPolicyPageForDialog> {
    /**
     * Reads WebPage's layout without the trailing sceneId: the WebContentType, then the
     * fullscreen flag as an int.
     */
    override fun createFromParcel(source: Parcel): AppNavRouter.PrivacyPolicyPageForDialog = AppNavRouter.PrivacyPolicyPageForDialog(source.readParcelable<WebContentType>(AppNavRouter.PrivacyPolicyPageForDialog::class.java.classLoader), source.readInt() != 0)
    override fun newArray(size: Int): Array<AppNavRouter.PrivacyPolicyPageForDialog?> = arrayOfNulls(size)
}
