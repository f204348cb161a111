/*
 * Extends the theme album picker state with compression of the picked image and a camera plus
 * storage permission flow for taking pictures. resolveCompressedFile compresses through
 * ImageCompressor. It deletes the source when a different output file exists and returns null on
 * missing input or any exception. requestTakePicturePermission calls onGranted at once when the
 * check passes. It only toasts when the user chose not to be asked again. Otherwise it requests
 * both permissions and reports through onGranted, or through onDenied after a main-thread toast.
 */
package com.zb.sph.zaobaochina.core.ui.dialog.album

import android.Manifest
import android.app.Activity
import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.dangerous.WriteExternalStoragePermission
import com.cyletor.theme.ui.dialog.AlbumPickerDialogState as ThemeAlbumPickerDialogState
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ElementMapper
import com.zb.sph.zaobaochina.utils.io.image.ImageCompressor
import com.zb.sph.zaobaochina.utils.view.showToastSuspend
import logging.AppLogger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *    Desc: 相册选择弹窗状态
 */
class AlbumPickerDialogState(
  private val context: Context,
) : ThemeAlbumPickerDialogState(context) {

  override suspend fun resolveCompressedFile(file: File?): File? {
    // The compressor is never called for a null or missing file.
    if (file == null || !file.exists()) return null
    return try {
      val compressed = ImageCompressor.compressWithCompressor(
        context = context,
        file = file,
        configuration = { ElementMapper(8).invoke(this) }
      )
      // 压缩生成了新文件时删除原文件
      if (compressed != null && compressed.exists() && compressed.absolutePath != file.absolutePath) {
        file.delete()
      }
      compressed
    } catch (e: Exception) {
      AppLogger.d("Feedback", e)
      null
    }
  }

  /**
   * 相机权限 + 写入存储权限
   */
  fun requestTakePicturePermission(
    activity: Activity?,
    onGranted: () -> Unit,
    onDenied: () -> Unit
  ) {

    val permission = arrayOf(
      WriteExternalStoragePermission(),
      PermissionLists.getCameraPermission()
    )
    if (XXPermissions.isGrantedPermissions(context, *permission)) {
      onGranted()
    } else {
      // In this branch neither onGranted nor onDenied is called, so callers get no callback, only
      // the toast.
      if (activity != null && XXPermissions.isDoNotAskAgainPermissions(activity, *permission)) {
        CoroutineScope(Dispatchers.Main).launch {
          showToastSuspend(context.getString(R.string.app_album_picker_dialog_permission_dont_ask))
        }
        return
      }
      XXPermissions.with(context)
        .permissions(*permission)
        .request(object : OnPermissionCallback {
          override fun onResult(granted: List<IPermission>, denied: List<IPermission>) {
            when {
              // Camera denial is checked first, so if camera and storage are both denied only the
              // camera message is shown.
              denied.any { it.permissionName == Manifest.permission.CAMERA } ->
                CoroutineScope(Dispatchers.Main).launch {
                  showToastSuspend(context.getString(R.string.app_album_picker_dialog_camera_permission_required))
                  // onDenied runs on the main thread after the toast call returns.
                  onDenied()
                }
              // Reached when only the storage permission was denied.
              denied.isNotEmpty() -> CoroutineScope(Dispatchers.Main).launch {
                showToastSuspend(context.getString(R.string.app_album_picker_dialog_write_permission_required))
                onDenied()
              }
              else -> onGranted()
            }
          }
        })
    }
  }

}
