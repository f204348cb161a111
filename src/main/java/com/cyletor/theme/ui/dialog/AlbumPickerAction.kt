package com.cyletor.theme.ui.dialog

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Hides the sheet in the given scope, then notifies the dismiss callback.
@OptIn(ExperimentalMaterial3Api::class)
fun dismissAction(
    scope: CoroutineScope,
    sheetState: SheetState,
    onDismissRequest: () -> Unit
): () -> Unit = {
    scope.launch { dismiss(sheetState, onDismissRequest) }
}

// Asks the helper to take a photo through the given launcher.
fun takePhotoAction(
    helper: AlbumPickerHelper,
    activity: Activity,
    launcher: ManagedActivityResultLauncher<Uri, Boolean>
): () -> Unit = {
    helper.requestTakePhoto(
        activity,
        { helper.launchTakePhoto(launcher) },
        { helper.onPermissionDenied(activity) }
    )
}
