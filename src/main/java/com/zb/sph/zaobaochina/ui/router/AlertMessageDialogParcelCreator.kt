/*
 * Rebuilds an AppNavRouter.AlertMessageDialog from a Parcel by reading its eight values one after
 * another, with strings from readString and each flag from an int where any nonzero value counts
 * as true.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import android.os.Parcelable

class AlertMessageDialogParcelCreator : Parcelable.Creator<AppNavRouter.AlertMessageDialog> {
    override fun createFromParcel(parcel: Parcel): AppNavRouter.AlertMessageDialog {
        // Reads must follow the exact order the values were written in, since a Parcel has no
        // field names and one misplaced read shifts every later value.
        val title = parcel.readString()
        val enableBackClicked = parcel.readInt() != 0
        val positiveButtonText = parcel.readString()
        val negativeButtonText = parcel.readString()
        val message = parcel.readString()
        val closeByPositive = parcel.readInt() != 0
        val closeByNegative = parcel.readInt() != 0
        val closeIfPress = parcel.readInt() != 0
        return AppNavRouter.AlertMessageDialog(
            title,
            enableBackClicked,
            positiveButtonText,
            negativeButtonText,
            message,
            closeByPositive,
            closeByNegative,
            closeIfPress,
        )
    }

    override fun newArray(size: Int): Array<AppNavRouter.AlertMessageDialog?> {
        return arrayOfNulls(size)
    }
}
