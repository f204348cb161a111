/*
 * Click handler that reports button index 0 to the dialog's listener, if set.
 */
package com.sg.selsadex.ui.common.dialog

import android.view.View

class TipThinkAlertDialogAction0(
    private val dialog: TipThinkAlertDialog
) : (View) -> Unit {

    override fun invoke(view: View) {
        dialog.listener?.onButtonClick(dialog, 0)
    }

}
