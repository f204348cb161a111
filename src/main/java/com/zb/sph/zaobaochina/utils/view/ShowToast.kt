package com.zb.sph.zaobaochina.utils.view

import androidx.lifecycle.ViewModel
import coroutine.launchInViewModel

/**
 * Posts [message] on the toast bus from the view model's scope; a null or empty message shows
 * nothing.
 */
fun showToast(message: String?, viewModel: ViewModel) {
    if (message.isNullOrEmpty()) return
    viewModel.launchInViewModel { showToastSuspend(message) }
}
