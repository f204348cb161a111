/*
 * Coil error callback that puts the shared content-scale state back to Fit, so a failed load is
 * shown fitted rather than cropped.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter

class ImageFitScaleResetter(
    private val imgScaleType: MutableState<ContentScale>
) : (AsyncImagePainter.State.Error) -> Unit {
    override fun invoke(imageState: AsyncImagePainter.State.Error) {
        imgScaleType.value = ContentScale.Fit
    }
}
