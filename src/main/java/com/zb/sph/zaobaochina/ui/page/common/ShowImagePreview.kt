/*
 * Forwards the preview arguments to viewModel.showImages and turns null imagePaths into an empty
 * list, so the view model always gets a non-null list.
 */
package com.zb.sph.zaobaochina.ui.page.common

import com.zb.sph.zaobaochina.ui.viewmodel.common.PhotoCarouselViewModel

fun showImagePreview(
    viewModel: PhotoCarouselViewModel,
    imagePaths: List<String>?,
    initialPosition: Int,
    fixedTitle: String,
    hasTitleBar: Boolean
) {
    viewModel.showImages(
        initialPosition = initialPosition,
        fixedTitle = fixedTitle,
        imagePaths = imagePaths ?: emptyList(),
        hasTitleBar = hasTitleBar
    )
}
