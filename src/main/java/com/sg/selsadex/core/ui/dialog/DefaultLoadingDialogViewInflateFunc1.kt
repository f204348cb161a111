/*
 * Inflates the default loading dialog layout without a parent and wraps it in its view binding, so
 * a LayoutInflater can produce that binding.
 */
package com.sg.selsadex.core.ui.dialog

import android.view.LayoutInflater
import com.sg.selsadex.R
import com.sg.selsadex.databinding.DialogDefaultLoadingBinding

private class DefaultLoadingDialogViewInflateFunc1 :
    (LayoutInflater) -> DialogDefaultLoadingBinding {
    /**
     * With a null parent and attachToRoot false, the inflated root is returned detached, and its
     * root layout params are not resolved against any container.
     */
    override fun invoke(inflater: LayoutInflater): DialogDefaultLoadingBinding =
        DialogDefaultLoadingBinding.bind(
            inflater.inflate(R.layout.dialog_default_loading, null, false)
        )
}
