/*
 * Keeps an image preview's state: the image list, current position, toolbar visibility and a title
 * that shows the one-based page number and the image count. initialize fills the list that
 * updateTitleByPageIndex later reads to choose between the plain title and the counted form.
 */
package com.sg.selsadex.vm.common

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sg.selsadex.core.vm.ComposeViewModel

class ImagePreviewViewModel : ComposeViewModel<ImagePreviewViewState>() {

    override fun createInitialState(): ImagePreviewViewState {
        return ImagePreviewViewState(
            null,
            true,
            0,
            SnapshotStateList(),
        )
    }

    fun initialize(
        initialPosition: Int,
        fixedTitle: String?,
        imgUris: ArrayList<String>,
        toolbarVisible: Boolean,
    ) {
        applyNewState {
            this.imgUris.clear()
            this.imgUris.addAll(imgUris)
            // This is set before the title, so the title below uses the new position.
            currentPosition = initialPosition
            this.toolbarVisible = toolbarVisible
            title = (
                if (imgUris.size == 1) {
                    fixedTitle
                } else {
                    "%s (%d/%d)".format(fixedTitle, currentPosition.inc(), this.imgUris.size)
                }
            )
        }
    }

    fun updateTitleByPageIndex(
        page: Int,
        fixedTitle: String?,
    ) {
        applyNewState {
            title = (
                if (imgUris.size == 1) {
                    fixedTitle
                } else {
                    "%s (%d/%d)".format(fixedTitle, page.inc(), imgUris.size)
                }
            )
        }
    }

    override fun copyState(origin: ImagePreviewViewState): ImagePreviewViewState {
        return origin.copy()
    }

}
