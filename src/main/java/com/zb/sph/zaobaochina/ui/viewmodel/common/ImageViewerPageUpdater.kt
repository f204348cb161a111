/*
 * Builds the viewer state for one page: it clamps the index into the list and sets a title,
 * ignoring the previous state.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

/**
 * 当前显示分页数据更新对象
 */
internal class ImageViewerPageUpdater(
    private val index: Int,
    private val data: List<String>,
    private val extra: String?,
    private val toolbarVisible: Boolean,
) : Function1<ImageViewerUiState, ImageViewerUiState> {
    override fun invoke(uiState: ImageViewerUiState): ImageViewerUiState {
        var cutPageIndex = index
        if (cutPageIndex < 0) {
            cutPageIndex = 0
        } else if (cutPageIndex > (data.size - 1)) {
            cutPageIndex = data.size - 1
        }
        // data must not be empty, because with zero items the range 0..-1 makes coerceIn throw.
        cutPageIndex = cutPageIndex.coerceIn(0, data.size - 1)
        // For example, with extra "Photos", index 7 and three images, the index clamps to 2 and
        // the title reads "Photos (3/3)".
        val title = if (data.size == 1) extra
        else String.format("%s (%d/%d)", extra, cutPageIndex + 1, data.size)

        return ImageViewerUiState(
            curPageIndex = cutPageIndex,
            title = title,
            imageUris = data,
            toolbarVisible = toolbarVisible
        )
    }
}
