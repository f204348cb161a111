/*
 * Coil success callback that switches the shared content-scale state to Crop once the image has
 * loaded.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter

class ImageCropScaleSetter(
    private val imgScaleType: MutableState<ContentScale>
) : (AsyncImagePainter.State.Success) -> Unit {
    override fun invoke(imageState: AsyncImagePainter.State.Success) {
        imgScaleType.value = ContentScale.Crop
    }
}
