/*
 * Holds the picker's show flag and the pending camera capture, and turns launches and results into
 * files. A capture picks a directory and stores the target path. It then wraps that path in a
 * FileProvider uri and hands it to the camera launcher; the dialog's result handler reads the path
 * and clears it. Gallery picks try the photo picker, then GetContent, and show a toast if neither
 * starts. A picked uri is resolved to a path and, unless the original is wanted, replaced by the
 * compressed copy a subclass supplies.
 */
package com.cyletor.theme.ui.dialog

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.ui.toast.ToastMessageBus
import com.sg.selsadex.zb.theme.ui.toast.ToastMessage
import logging.AppLogger
import file.uri.UriToPathUtils
import java.io.File
import androidx.compose.runtime.State

abstract class AlbumPickerDialogState(private val context: Context) {

    /**
     * Set just before the camera launches and cleared by clearTakePictureState; null means no
     * capture is pending.
     */
    var takePictureSavePath: String? = null
        private set

    /**
     * Held in Compose state so that AlbumPickerDialog recomposes, showing or hiding itself, when
     * this changes.
     */
    val isShowPickerDialog = mutableStateOf(false)

    private var takePictureSaveUri: Uri? = null
    /**
     * When true, handleImagePickResult returns the resolved file without calling
     * resolveCompressedFile.
     */
    private var useOriginPicture = false

    fun showPickerDialog() {
        this.isShowPickerDialog.value = true
    }

    fun dismissPickerDialog() {
        this.isShowPickerDialog.value = false
    }

    fun launchTakePicture(launcher: ManagedActivityResultLauncher<Uri, Boolean>) {
        try {
            val absolutePath: String
            val cameraPhotoFile: File
            val cacheDir = context.cacheDir
            val externalCacheDirs = context.externalCacheDirs
            // Takes the first existing directory, checking the internal cache and then the
            // external cache dirs; if the internal cache exists, the photo goes there. Only when
            // none of them exists does it fall back to DCIM, which below Q is built from the
            // external storage root.
            absolutePath = listOf(cacheDir, *externalCacheDirs).firstOrNull { it.exists() }?.absolutePath ?: (
                // No cache directory exists, fall back to the public DCIM directory
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
                } else {
                    File(
                        Environment.getExternalStorageDirectory(),
                        Environment.DIRECTORY_DCIM,
                    ).absolutePath
                }
                )
            // Gives paths such as <dir>/images/IMG_<current millis>.jpg, a new file name on each
            // launch.
            cameraPhotoFile = File(absolutePath + "/images", "IMG_" + System.currentTimeMillis() + ".jpg")

            // Creates the images folder if it is missing, and removes any leftover file with the
            // same name so the camera writes a fresh one.
            cameraPhotoFile.parentFile?.mkdirs()
            if (cameraPhotoFile.exists()) {
                cameraPhotoFile.delete()
            }

            // Stored before the launch so that handleTakePhotoResult can find the file once the
            // camera returns.
            takePictureSavePath = cameraPhotoFile.absolutePath
            // getUriForFile throws if no provider with this authority covers the path; the catch
            // below turns that into the take-picture-failed toast.
            val uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.FileProvider",
                cameraPhotoFile,
            )
            takePictureSaveUri = uri
            launcher.launch(uri)
        } catch (e: Throwable) {
            AppLogger.error("FeedbackPage", "拍照时遇到异常：$e")
            ToastMessageBus.tryEmitMessage(
                ToastMessage(
                    context.getString(
                        R.string.__zb_theme_app_album_picker_dialog_take_picture_failed,
                    )
                )
            )
        }
    }

    /**
     * Reads the string from the activity when one is given, otherwise from the stored context.
     */
    fun showCameraPermissionRequiredToast(activity: Activity?) {
        (activity ?: context).getString(
            R.string.__zb_theme_app_album_picker_dialog_camera_permission_required
        ).let {
            ToastMessageBus.tryEmitMessage(ToastMessage(it))
        }
    }

    fun clearTakePictureState() {
        takePictureSaveUri = null
        takePictureSavePath = null
    }

    fun launchImagePicker(activity: Activity?, launchers: Pair<ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>, ManagedActivityResultLauncher<String, Uri?>>) {
        if (activity == null) {
            ToastMessageBus.tryEmitMessage(
                ToastMessage(
                    context.getString(
                        R.string.__zb_theme_app_album_picker_dialog_error_to_get_image,
                    )
                )
            )
        } else {
            try {
                launchers.first.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            } catch (e: Throwable) {
                AppLogger.error("FeedbackPage", e.message ?: "")
                try {
                    launchers.second.launch("image/*")
                } catch (e: Throwable) {
                    AppLogger.error("FeedbackPage", "图片拾取时遇到异常：$e")
                    ToastMessageBus.tryEmitMessage(
                        ToastMessage(
                            context.getString(
                                R.string.__zb_theme_app_album_picker_dialog_error_to_get_image,
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Subclasses supply the compressed copy; a null or missing result makes handleImagePickResult
     * fall back to the resolved file.
     */
    abstract suspend fun resolveCompressedFile(file: File?): File?

    suspend fun handleImagePickResult(data: Uri?): File? {
        // A null uri means nothing was picked. The path lookup below can also return null, which
        // then yields a null file.
        if (data == null) return null
        val filePath = UriToPathUtils.getPath(context, data)
        val file = filePath?.let { File(it) }
        if (useOriginPicture) {
            return file
        }

        val compressedFile = resolveCompressedFile(file)
        // The compressed copy wins only if it exists on disk. For example, if compression returns
        // a file that was never written, the original picked file is returned.
        return if (compressedFile?.exists() == true) compressedFile else file
    }

    companion object
}

/**
 * Unlike the camera path, this always calls the callback, with null when the pick was cancelled or
 * could not be resolved. The dialog is hidden only when a real file comes back.
 */
internal suspend fun handlePickedImage(
    state: AlbumPickerDialogState,
    uri: Uri?,
    curOnImageFetch: State<(File?) -> Unit>
) {
    val file = state.handleImagePickResult(uri)
    if (file != null && file.exists()) {
        state.dismissPickerDialog()
    }
    curOnImageFetch.value.invoke(file)
}
