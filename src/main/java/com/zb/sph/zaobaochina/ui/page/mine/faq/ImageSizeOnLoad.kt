package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.util.Size
import androidx.compose.runtime.MutableState
import coil3.compose.k
import coil3.compose.l_2

internal fun imageSizeOnLoad(
    state: l_2,
    imgRealSize: MutableState<Size?>
) {
    // The size is recorded only once; a size that is already set is never overwritten.
    if (state is k && imgRealSize.value == null) {
        val image = state.b().image
        imgRealSize.value = Size(
            image.width,
            image.height
        )
    }
}
