/*
 * Finishes a share on the main thread. It dismisses the loading dialog, then passes the written
 * image file as a file URI to ShareUtils with the title and share text. Last, it records the share
 * through the analytics tracker.
 */
package com.zb.sph.zaobaochina.app.handler

import android.app.Activity
import android.net.Uri
import com.zb.sph.zaobaochina.core.ui.dialog.DefaultLoadingDialog
import com.zb.sph.zaobaochina.data.share.SystemShareInfo
import app.util.ShareUtils
import java.io.File

internal class ShareBinaryImageOnMain(
    private val loadingDialog: DefaultLoadingDialog,
    private val shareInfo: SystemShareInfo,
    private val sharePicFile: File,
    private val activity: Activity,
    private val shareValue: String,
    private val handler: NativeCallHandler,
) {

    operator fun invoke() {
        loadingDialog.dismissDialog2()

        // A null title is passed on as an empty string.
        val title = shareInfo.title.orEmpty()

        ShareUtils.shareImage(
            activity,
            Uri.fromFile(sharePicFile),
            title,
            shareValue
        )

        // Recorded after the share request, with a fixed 0 given to ShareResultAction.
        handler.analyzeTracker.recordShareEvent(
            ShareResultAction(
                shareInfo,
                handler,
                0,
            )
        )
    }
}
