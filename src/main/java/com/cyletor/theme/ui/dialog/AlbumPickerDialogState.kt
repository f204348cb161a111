package com.cyletor.theme.ui.dialog

import android.net.Uri
import androidx.compose.runtime.State
import java.io.File

private suspend fun handlePickedImage(
    state: AlbumPickerDialogState,
    uri: Uri?,
    curOnImageFetch: State<(File?) -> Unit>
) {
    val file = state.handleImagePickResult(uri)
    if (file != null && file.exists()) {
        state.dismissPickerDialog()
    }
    // Called even for a null or missing file; the dialog then stays open.
    curOnImageFetch.value.invoke(file)
}
