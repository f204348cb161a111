/*
 * Wraps the theme album picker in a check for the permission to read media images. The picker
 * shows only when the state's picker flag is set and the permission is held. A LaunchedEffect
 * keyed on that flag re-checks each time the flag turns on. If the permission is granted, it sets
 * a remembered flag. If it is permanently refused, it shows a toast, closes the picker and opens
 * the system permission page. Otherwise it requests the permission and closes the picker on any
 * denial.
 */
package com.zb.sph.zaobaochina.core.ui.dialog.album

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.cyletor.theme.ui.dialog.AlbumPickerDialog as ThemeAlbumPickerDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.permission.dangerous.ReadMediaImagesPermission
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.showToastSuspend
import java.io.File
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 *    Desc: 相册选择弹窗，内部完成文件压缩
 */
@Composable
fun AlbumPickerDialog(
  modifier: Modifier = Modifier,
  state: AlbumPickerDialogState,
  onImageFetch: (File?) -> Unit,
) {
  val context = LocalContext.current
  // Null when the context is not an Activity; the effect then returns early, so the picker appears
  // only if the permission was already granted when first composed.
  val activity = context as? Activity

  // 需要读取相册权限
  val mPermission = remember { ReadMediaImagesPermission() }

  // Read once on first composition; the effect below refreshes it whenever the picker is opened.
  val hasPermission = remember {
    mutableStateOf(XXPermissions.isGrantedPermissions(context, listOf(mPermission)))
  }
  val showPickDialog = state.isShowPickerDialog.value
  val permissionDontHint = stringResource(R.string.app_album_picker_dialog_permission_dont_ask)
  LaunchedEffect(showPickDialog) {
    if (!showPickDialog) return@LaunchedEffect
    if (activity == null) return@LaunchedEffect
    if (XXPermissions.isGrantedPermissions(context, listOf(mPermission))) {
      hasPermission.value = true
      return@LaunchedEffect
    }
    if (XXPermissions.isDoNotAskAgainPermissions(activity, listOf(mPermission))) {
      showToastSuspend(permissionDontHint)
      // Gives the toast a moment on screen before the picker closes and the app leaves for the
      // permission page.
      delay(1000.milliseconds)
      state.dismissPickerDialog()
      XXPermissions.startPermissionActivity(activity, mPermission)
      return@LaunchedEffect
    }
    // Hides the picker while the system request is pending, so nothing shows until the callback
    // grants access.
    hasPermission.value = false
    XXPermissions.with(activity)
      .permissions(mPermission)
      .request(object : OnPermissionCallback {
        override fun onResult(granted: MutableList<IPermission>, denied: MutableList<IPermission>) {
          if (denied.isEmpty()) {
            hasPermission.value = true
          } else {
            state.dismissPickerDialog()
          }
        }
      })
  }

  // Both must hold: opening the picker without permission, or having permission with the flag off,
  // shows nothing.
  if (hasPermission.value && showPickDialog) {
    ThemeAlbumPickerDialog(
      state = state,
      onImageFetch = onImageFetch
    )
  }
}

@Composable
fun rememberAlbumPickerDialogState(): AlbumPickerDialogState {
  val context = LocalContext.current
  // No key is passed, so the state keeps the Context from first composition even if LocalContext
  // later changes.
  return remember {
    AlbumPickerDialogState(context = context)
  }
}
