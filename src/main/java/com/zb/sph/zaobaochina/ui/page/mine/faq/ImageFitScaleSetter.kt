/*
 * Coil loading callback that sets the shared content-scale state to Fit while a load is in
 * progress, which undoes any earlier Crop.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter

class ImageFitScaleSetter(
    private val imgScaleType: MutableState<ContentScale>
) : (AsyncImagePainter.State.Loading) -> Unit {
    override fun invoke(imageState: AsyncImagePainter.State.Loading) {
        imgScaleType.value = ContentScale.Fit
    }
}
