package com.cyletor.theme.ui.dialog

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.State
import java.io.File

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
