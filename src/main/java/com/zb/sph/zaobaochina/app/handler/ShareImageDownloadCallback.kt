package com.zb.sph.zaobaochina.app.handler

import android.app.Activity
import com.sg.selsadex.zb.network.core.manager.DownloadListener
import com.zb.sph.zaobaochina.core.ui.dialog.DefaultLoadingDialog
import com.zb.sph.zaobaochina.data.share.SystemShareInfo
import java.io.File
import logging.AppLogger

/**
 * Download of a web page's share image: once the file is saved it is shared through the system
 * sheet on the main thread; a failed or cancelled download only closes the loading dialog.
 */
internal class ShareImageDownloadCallback(
    private val loadingDialog: DefaultLoadingDialog,
    private val shareInfo: SystemShareInfo,
    private val activity: Activity,
    private val shareValue: String,
    private val handler: NativeCallHandler,
) : DownloadListener {

    override fun onCancel() {
        activity.runOnUiThread { loadingDialog.dismissDialog2() }
    }

    override fun onProgress(bytesRead: Long, contentLength: Long) {}

    override fun onSuccess(file: File) {
        activity.runOnUiThread {
            ShareBinaryImageOnMain(loadingDialog, shareInfo, file, activity, shareValue, handler).invoke()
        }
    }

    override fun onError(msg: String) {
        AppLogger.error("ShareImageDownloadCallback", "download share image failed: $msg")
        activity.runOnUiThread { loadingDialog.dismissDialog2() }
    }
}
