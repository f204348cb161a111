/*
 * Shows an image-source bottom sheet and hands the chosen image file to the caller.
 * AlbumPickerDialog draws nothing unless the state's show flag is true. Otherwise it registers one
 * camera launcher and two gallery launchers, and passes state actions to AlbumPickerDialogView.
 * Each row in the view hides the sheet through dismiss before it runs its action. Results come
 * back on coroutines that resolve a File, clear the show flag on success and call the latest
 * onImageFetch.
 */
package com.cyletor.theme.ui.dialog

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.TypographyType
import androidx.compose.ui.unit.dp
import dimens.LocalDimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.LocalColorPallet as LocalThemeColors
import app.ui.ActionSheetDialogContainer
import androidx.compose.runtime.State
import java.io.File

@Composable
fun AlbumPickerDialog(
    modifier: Modifier = Modifier,
    state: AlbumPickerDialogState,
    insets: WindowInsets = WindowInsets.navigationBars,
    onImageFetch: (File?) -> Unit
) {
    // Returning here also removes the launchers below from composition, so the show flag has to
    // stay true until a result arrives; the result handlers are what clear it.
    if (!state.isShowPickerDialog.value) return

    // May be null; the album launch then shows the "can't get image" toast.
    val activity: Activity? = LocalActivity.current
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Wrapped in State so that result callbacks, registered once, call whichever onImageFetch the
    // latest recomposition passed.
    val currentOnImageFetch = rememberUpdatedState(newValue = onImageFetch)

    // TakePicture writes to the uri given at launch and reports only a success flag, so the file
    // is found later through the state's saved path.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success: Boolean ->
            coroutineScope.launch { handleTakePhotoResult(state, success, currentOnImageFetch) }
        }
    )
    // The photo picker and the GetContent fallback share one result handler. A null uri means
    // nothing was picked.
    val onPickResult: (Uri?) -> Unit = { uri: Uri? ->
        coroutineScope.launch { handlePickedImage(state, uri, currentOnImageFetch) }
    }
    // First is the system photo picker; second is the GetContent fallback that launchImagePicker
    // tries if launching the first throws.
    val pair: Pair<ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>, ManagedActivityResultLauncher<String, Uri?>> =
        Pair(
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.PickVisualMedia(),
                onResult = onPickResult
            ),
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.GetContent(),
                onResult = onPickResult
            )
        )

    // Each action is remembered against the values it captures. The album row ends up in onCamera,
    // which opens the image picker, and the photo row ends up in onLaunch, which starts the
    // camera.
    AlbumPickerDialogView(
        modifier = modifier,
        insets = insets,
        onDismiss = remember(state) { { state.dismissPickerDialog() } },
        onLaunch = remember(state, cameraLauncher) { { state.launchTakePicture(cameraLauncher) } },
        onCamera = remember(state, activity, pair) { { state.launchImagePicker(activity, pair) } },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlbumPickerDialogView(
    modifier: Modifier = Modifier,
    insets: WindowInsets = WindowInsets.navigationBars,
    onDismiss: () -> Unit = {},
    onLaunch: () -> Unit = {},
    onCamera: () -> Unit = {},
) {

    // Only the top corners are rounded, so the sheet sits flush with the bottom edge.
    val shape = RoundedCornerShape(
        topStart = LocalDimens.current.sheetCornerRadius,
        topEnd = LocalDimens.current.sheetCornerRadius,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )

    // Allowing partial expansion lets the sheet rest half-open before it reaches full height.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val coroutineScope = rememberCoroutineScope()
    val containerModifier = Modifier.then(modifier)
    // The container's content insets are zeroed, and the caller's insets are applied as padding
    // around the option rows instead.
    ActionSheetDialogContainer(
        modifier = containerModifier,
        sheetState = state,
        shape = shape,
        contentShape = shape,
        backgroundColor = LocalThemeColors.current.sheetBackground,
        contentWindowInsets = WindowInsets(0.dp),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        onDismissRequest = onDismiss,
    ) {
        // Each row waits for dismiss to hide the sheet before its callback runs; Cancel routes to
        // onDismiss, the same callback the container uses for outside dismissals.
        AlbumPickerOptions(
            modifier = Modifier.windowInsetsPadding(insets),
            onTakePhoto = { coroutineScope.launch { dismiss(state, onLaunch) } },
            onPickFromAlbum = { coroutineScope.launch { dismiss(state, onCamera) } },
            onCancel = { coroutineScope.launch { dismiss(state, onDismiss) } },
        )
    }
}

/**
 * The image is delivered only when the camera reports success and the file at the saved path
 * exists. A cancelled capture leaves the show flag set and never calls onImageFetch. The saved
 * path is cleared in every case.
 */
private suspend fun handleTakePhotoResult(
    state: AlbumPickerDialogState,
    isOk: Boolean,
    currentOnImageFetch: State<(File?) -> Unit>
) {
    val takePictureSavePath = state.takePictureSavePath?.let { File(it) }
    if (isOk && takePictureSavePath != null && takePictureSavePath.exists()) {
        state.dismissPickerDialog()
        currentOnImageFetch.value.invoke(takePictureSavePath)
    }
    state.clearTakePictureState()
}

/**
 * Any exception from hide is swallowed by runCatching, cancellation included. If the sheet is
 * still visible afterwards, the callback is skipped rather than run.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun dismiss(sheetState: SheetState, onDismissRequest: () -> Unit) {
    runCatching { sheetState.hide() }

    if (sheetState.isVisible.not())
        onDismissRequest()
}

/** The sheet's rows: take a photo, pick from the album, and cancel. */
@Composable
private fun AlbumPickerOptions(
    modifier: Modifier,
    onTakePhoto: () -> Unit,
    onPickFromAlbum: () -> Unit,
    onCancel: () -> Unit,
) {
    val dimens = LocalDimens.current
    val colors = LocalThemeColors.current
    Column(modifier = modifier.fillMaxWidth()) {
        // Label and action pairs in display order: camera, album, cancel. Each pair becomes a
        // full-width clickable row with the theme's minimum height.
        listOf(
            R.string.__zb_theme_app_album_picker_dialog_pick_from_camera to onTakePhoto,
            R.string.__zb_theme_app_album_picker_dialog_pick_from_album to onPickFromAlbum,
            R.string.__zb_theme_app_album_picker_dialog_btn_cancel to onCancel,
        ).forEach { (label, onClick) ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = dimens.itemMinHeight)
                    .clickable { onClick() }
                    .padding(horizontal = dimens.itemHorizontalPadding),
                contentAlignment = Alignment.CenterStart,
            ) {
                ZbText(text = stringResource(label), type = TypographyType.Button4, color = colors.textPrimary)
            }
        }
    }
}
