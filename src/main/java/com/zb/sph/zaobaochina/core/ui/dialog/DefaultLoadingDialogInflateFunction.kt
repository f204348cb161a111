/*
 * Inflates DialogDefaultLoadingBinding with no parent and without attaching, as the one-argument
 * function that BaseViewBindingDialog calls.
 */
package com.zb.sph.zaobaochina.core.ui.dialog

import android.view.LayoutInflater
import binding.DialogDefaultLoadingBinding

object DefaultLoadingDialogInflateFunction : Function1<LayoutInflater, DialogDefaultLoadingBinding> {
    override fun invoke(inflater: LayoutInflater): DialogDefaultLoadingBinding = DialogDefaultLoadingBinding.inflate(inflater, null, false)
}
