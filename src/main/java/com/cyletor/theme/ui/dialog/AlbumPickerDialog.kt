package com.cyletor.theme.ui.dialog

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerController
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
    state: AlbumPickerController,
    insets: WindowInsets = WindowInsets.navigationBars,
    onImageFetch: (Uri) -> Unit
) {
    // While hidden, nothing below is composed, so no launchers or sheet exist.
    if (!state.isShowPickerDialog.value) return

    val view: View = LocalView.current
    // May be null; it is passed on unchecked to the launch helpers.
    val activity: Activity? = LocalActivity.current
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Launcher callbacks are registered once, so they read this holder to reach the latest
    // onImageFetch, not the one from the first composition.
    val currentOnImageFetch by rememberUpdatedState(newValue = onImageFetch)

    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success: Boolean ->
            coroutineScope.launch {
                // A false success is still passed on, and nothing is delivered when the fetch
                // returns null.
                state.fetchCapturedImage(success)?.let { currentOnImageFetch(it) }
            }
        }
    )
    val onResult: (Uri) -> Unit = { it: Uri ->
        currentOnImageFetch.invoke(it)
    }

    // The photo picker and the GetContent fallback share one result handler
    val currentOnResult by rememberUpdatedState(newValue = onResult)
    // A null uri means nothing was picked. Only a non-null result from fetchPickedImage reaches
    // the callback.
    val onPickResult: (Uri?) -> Unit = { uri: Uri? ->
        coroutineScope.launch {
            state.fetchPickedImage(uri)?.let { currentOnResult(it) }
        }
    }
    // Both launchers are registered on every show, and the pair is a remember key for onCamera.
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

    AlbumPickerDialogView(
        modifier = modifier,
        insets = insets,
        onDismiss = remember(state) { { state.dismissPickerDialog() } },
        onLaunch = remember(state, activity, cameraLauncher) {
            {
                zbLaunchAlbumPicker(
                    activity = activity,
                    launcher = cameraLauncher,
                    dismissAction = { state.dismissPickerDialog() },
                )
            }
        },
        onCamera = remember(
            state,
            activity,
            view,
            pair
        ) {
            {
                zbLaunchAlbumCameraPicker(
                    context = activity, view = view, androidPickerLauncher = pair.first, photoLauncher = pair.second,
                    dismissAction = { state.dismissPickerDialog() },
                )
            }
        }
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

    val shape = RoundedCornerShape(
        topStart = LocalDimens.current.sheetCornerRadius,
        topEnd = LocalDimens.current.sheetCornerRadius,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )

    // false lets the sheet rest half expanded before fully opening.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val coroutineScope = rememberCoroutineScope()
    val containerModifier = Modifier.then(modifier)
    ActionSheetDialogContainer(
        modifier = containerModifier,
        sheetState = state,
        optionsContentShape = shape,
        menuContentShape = shape,
        containerColor = LocalThemeColors.current.sheetBackground,
        windowInsets = WindowInsets(0.dp),
        dragHandle = { BottomSheetDefaults.DragHandle() },
        onDismissRequest = onDismiss,
    ) {
        AlbumPickerDialogContent(
            modifier = Modifier.windowInsetsPadding(insets),
            onTakePhoto = { coroutineScope.launch { dismiss(state, onLaunch) } },
            onPickFromAlbum = { coroutineScope.launch { dismiss(state, onCamera) } },
            onCancel = { coroutineScope.launch { dismiss(state, onDismiss) } },
        )
    }
}

private suspend fun handleTakePhotoResult(
    state: AlbumPickerDialogState,
    isOk: Boolean,
    currentOnImageFetch: State<(List<File>) -> Unit>
) {
    val takePictureSavePath = state.getTakePictureSavePath()?.let { File(it) }
    if (isOk && takePictureSavePath != null && takePictureSavePath.exists()) {
        state.dismissPickerDialog()
        currentOnImageFetch.value.invoke(listOf(takePictureSavePath))
    }
    // Runs on every result, including a cancel or a missing file.
    state.clearTakePictureState()
}

@OptIn(ExperimentalMaterial3Api::class)
suspend fun dismiss(sheetState: SheetState, onDismissRequest: () -> Unit) {
    // Failures from hide() are swallowed; dismissal is reported only if the sheet ended hidden.
    runCatching { sheetState.hide() }

    if (sheetState.isVisible.not())
        onDismissRequest()
}
