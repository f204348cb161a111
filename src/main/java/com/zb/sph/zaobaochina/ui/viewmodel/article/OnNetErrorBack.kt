/*
 * Reports a video load failure. After a 3-second delay it invokes the error callback on the main
 * thread if the coroutine is still active. It then shows a snackbar whose text depends on network
 * connectivity.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.R
import app.helpers.AppHelpers
import logging.AppLogger
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextByViewModelNow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 处理网络错误
 */
suspend fun onNetErrorBack(
    viewModel: BrightCovePlayerViewModel,
    onLoadVideoDataError: () -> Unit,
    errorMsg: String
) {
    try {
        delay(3000)
        withContext(Dispatchers.Main) {
            if (isActive) {
                onLoadVideoDataError()
            }
        }
    } catch (ex: Throwable) {
        AppLogger.error(
            BrightCovePlayerViewModel.TAG,
            "退出应用: onNetErrorBack $ex"
        )
    }

    withContext(Dispatchers.Main) {
        // Without a connection a fixed message is shown. Otherwise errorMsg is formatted into the
        // text.
        val errorTxt = if (!AppHelpers.isNetworkConnected(viewModel.context)) {
            viewModel.context.getString(R.string.app_play_video_error_without_network)
        } else {
            viewModel.context.getString(
                R.string.app_play_video_error_with_args,
                errorMsg
            )
        }
        viewModel.showSnackBarTextByViewModelNow(errorTxt)
    }

}
