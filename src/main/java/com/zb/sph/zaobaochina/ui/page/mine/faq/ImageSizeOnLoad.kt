/*
 * Records a loaded image's pixel size into shared state, once, on the first successful load.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.util.Size
import androidx.compose.runtime.MutableState
import coil3.compose.AsyncImagePainter

internal fun imageSizeOnLoad(
    state: AsyncImagePainter.State,
    imgRealSize: MutableState<Size?>
) {
    // The null check keeps the first recorded size, so later successes never overwrite it.
    if (state is AsyncImagePainter.State.Success && imgRealSize.value == null) {
        val image = state.result.image
        imgRealSize.value = Size(
            image.width,
            image.height
        )
    }
}
