package com.sg.selsadex.vm.common

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * State of the image preview: the title, whether the toolbar shows, the page shown and the image
 * URIs (ImagePreviewViewModel edits a copy of it).
 */
data class ImagePreviewViewState(
    var title: String?,
    var toolbarVisible: Boolean,
    var currentPosition: Int,
    val imgUris: SnapshotStateList<String>,
)
