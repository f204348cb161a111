/*
 * A stateless function object that inflates the tip-alert dialog binding with no parent view,
 * leaving attachment to the caller.
 */
package com.sg.selsadex.ui.common.dialog

import android.view.LayoutInflater
import com.sg.selsadex.databinding.DialogTipAlertBinding

internal object TipAlertDialogViewInflater : (LayoutInflater) -> DialogTipAlertBinding {

    override fun invoke(inflater: LayoutInflater): DialogTipAlertBinding =
        DialogTipAlertBinding.inflate(inflater, null, false)
}
