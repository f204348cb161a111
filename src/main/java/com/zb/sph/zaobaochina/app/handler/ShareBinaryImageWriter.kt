/*
 * Decodes a base64 image embedded in imgUrl and writes the bytes to sharePicFile. It then switches
 * to the main thread so ShareBinaryImageOnMain can dismiss the dialog and share. Decoding and
 * writing run on the caller's dispatcher.
 */
package com.zb.sph.zaobaochina.app.handler

import android.app.Activity
import android.util.Base64
import com.zb.sph.zaobaochina.core.ui.dialog.DefaultLoadingDialog
import com.zb.sph.zaobaochina.data.share.SystemShareInfo
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareBinaryImageWriter(
    private val imgUrl: String,
    private val sharePicFile: File,
    private val loadingDialog: DefaultLoadingDialog,
    private val shareInfo: SystemShareInfo,
    private val activity: Activity,
    private val shareValue: String,
    private val handler: NativeCallHandler,
) {

    suspend operator fun invoke() {
        // Takes the text after the first comma, as in "prefix,payload". With no comma this throws
        // IndexOutOfBoundsException, and text after a second comma is dropped.
        val imgData = imgUrl.split(",")[1]
        val decodedString = Base64.decode(imgData, Base64.DEFAULT)

        sharePicFile.also { file ->
            FileOutputStream(file).use {
                it.write(decodedString)
            }
        }

        withContext(Dispatchers.Main) {
            ShareBinaryImageOnMain(
                loadingDialog,
                shareInfo,
                sharePicFile,
                activity,
                shareValue,
                handler
            )
                .invoke()
        }
    }
}
