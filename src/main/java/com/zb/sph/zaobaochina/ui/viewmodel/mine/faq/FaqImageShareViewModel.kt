/*
 * Shares or saves a FAQ screenshot after checkImageFile validates its path and shows a snackbar
 * when the path is empty or the file is missing. shareImage turns the file into a content URI and
 * launches a share intent titled with the app name. It then logs a Share analytics event marked
 * success or failed. saveImageToDownloads reads imagePath from the current FaqImageState, so that
 * path must be set first. It picks a Downloads folder, checks the read-images permission and
 * copies the file, calling onSaved only on success.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.dangerous.ReadMediaImagesPermission
import com.sg.selsadex.zb.tracking.data.tracking.EventType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByViewModel
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import tracking.ShareClickParams
import logging.AppLogger
import app.util.ShareUtils
import app.util.getUriForFile2
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

class FaqImageShareViewModel(
    private val context: Context,
    private val analyzeTracker: AnalyticsTracker,
    private val pageStatisticsCreator: StatisticsTracker
) : UiStateViewModel() {
    override val initialState: ViewModelMarker
        get() = FaqImageState(null)

    fun shareImage(path: String?, shareImageLauncher: ActivityResultLauncher<Intent>) {
        val (result, file) = checkImageFile(path)
        if (result && file != null) {
            val shareTitle = context.getString(R.string.app_name)
            val contentUri = context.getUriForFile2(file)
            // "success" is tracked once the share sheet is launched, not when the user finishes
            // sharing.
            shareImageLauncher.launch(
                ShareUtils.createImageShareIntent(contentUri, shareTitle, "")
            )
            analyzeTracker.tracker?.trackEvent(EventType.Share.value,
                ShareClickParams().apply {
                    applyShareContent(this@FaqImageShareViewModel, "success", this)
                })
        } else {
            analyzeTracker.tracker?.trackEvent(EventType.Share.value,
                ShareClickParams().apply {
                    applyShareContent(this@FaqImageShareViewModel, "failed", this)
                })
        }
    }

    /**
     * Returns (true, file) only for a non-empty path to an existing file. Otherwise it shows the
     * not-exists snackbar and returns (false, null), so callers need no error message of their
     * own.
     */
    fun checkImageFile(path: String?): Pair<Boolean, File?> {
        if (path.isNullOrEmpty() || !File(path).exists()) {
            showSnackBarResByViewModel(context, R.string.screen_shot_faq_page_image_not_exists)
            return Pair(first = false, second = null)
        }
        return Pair(first = true, second = File(path))
    }

    companion object {
        /**
         * Fills the Share event: the cached screen name looked up as an article, the given status
         * and the image content type.
         */
        private fun applyShareContent(vm: FaqImageShareViewModel, status: String, params: ShareClickParams) {
            params.setPageName(vm.pageStatisticsCreator.getCachedScreenName(isArticle = true))
            params.setResult(status)
            params.setContentType(ShareContentType.Image.value)
        }

        // Copies the source file to the target in 8 KB chunks, replacing any existing target.
        private fun copyFile(sourceFile: File, targetFile: File): Boolean {
            if (!sourceFile.exists()) {
                AppLogger.w("FileUtils", "\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728: " + sourceFile.absolutePath)
                return false
            }
            return try {
                // Parent folders are created so the stream can open, and any I/O error below is
                // logged and turned into false.
                targetFile.parentFile?.mkdirs()
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                // The whole source is read into memory, then written in 8192-byte slices with a
                // flush after each. A 20000-byte file goes out as 8192, 8192 and 3616 bytes.
                val bytes = sourceFile.readBytes()
                FileOutputStream(targetFile).use { stream ->
                    var offset = 0
                    while (offset < bytes.size) {
                        val length = min(8192, bytes.size - offset)
                        stream.write(bytes, offset, length)
                        stream.flush()
                        offset += length
                    }
                }
                AppLogger.i("FileUtils", "\u6587\u4ef6\u590d\u5236\u6210\u529f: " + targetFile.absolutePath)
                true
            } catch (e: Exception) {
                AppLogger.e("FileUtils[copy]", "\u590d\u5236\u6587\u4ef6\u5931\u8d25: " + targetFile.absolutePath, e)
                false
            }
        }

        fun saveImageToDownloads(vm: FaqImageShareViewModel, onSaved: () -> Unit) {
            // Shows the success or cannot-save message, and calls onSaved only after a successful
            // copy.
            fun showResultAndBack(success: Boolean) {
                vm.showSnackBarResByViewModel(vm.context,
                    if (success) R.string.screen_shot_faq_page_save_pic_success else R.string.screen_shot_faq_page_image_cannot_save)
                if (success) onSaved()
            }
            fun saveFile(sourceFile: File) {
                // On emulated external storage the public Downloads folder is used. Otherwise the
                // first existing app-specific Downloads folder is used, and finding none shows the
                // cannot-save snackbar.
                val targetDir = if (Environment.isExternalStorageEmulated()) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                } else {
                    vm.context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS).firstOrNull { it.exists() }
                }
                if (targetDir == null) {
                    vm.showSnackBarResByViewModel(vm.context, R.string.screen_shot_faq_page_image_cannot_save)
                    return
                }

                // Without the read-media-images permission nothing is copied: the permission
                // settings open, and the user must save again after granting it.
                if (XXPermissions.isGrantedPermissions(vm.context, listOf(ReadMediaImagesPermission()))) {
                    // The copy keeps the source file name, so saving twice overwrites the earlier
                    // copy.
                    val targetFile = File(targetDir, sourceFile.name)
                    showResultAndBack(copyFile(sourceFile, targetFile))
                } else {
                    XXPermissions.startPermissionActivity(vm.context)
                    vm.showSnackBarResByViewModel(
                        vm.context,
                        R.string.screen_shot_faq_page_image_cannot_save_no_permissions
                    )
                }

            }


            // An invalid path has already shown its snackbar in checkImageFile, so nothing more is
            // done here.
            val (result, file) = vm.checkImageFile((vm.uiState.value as FaqImageState).imagePath)
            if (result && file != null) {
                saveFile(file)
            }
        }
    }
}
