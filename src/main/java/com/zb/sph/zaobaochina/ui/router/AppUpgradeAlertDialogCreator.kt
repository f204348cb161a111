/*
 * Rebuilds an AppNavRouter.AppUpgradeAlertDialog from a Parcel, where a leading int flag says
 * whether an AppUpgradeVersionInfo follows.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo

class AppUpgradeAlertDialogCreator : Parcelable.Creator<AppNavRouter.AppUpgradeAlertDialog> {
    override fun createFromParcel(parcel: Parcel): AppNavRouter.AppUpgradeAlertDialog {
        // A zero flag gives null version info; any other value passes the rest of the parcel to
        // AppUpgradeVersionInfo.CREATOR.
        return AppNavRouter.AppUpgradeAlertDialog(parcel.takeIf { parcel.readInt() != 0 }?.let { AppUpgradeVersionInfo.CREATOR.createFromParcel(parcel) })
    }

    override fun newArray(size: Int): Array<AppNavRouter.AppUpgradeAlertDialog?> {
        return arrayOfNulls(size)
    }
}
