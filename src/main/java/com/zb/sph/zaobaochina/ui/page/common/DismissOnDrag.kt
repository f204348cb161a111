/*
 * Closes the page when a downward drag passes one third of the image area height, and otherwise
 * snaps the drag offset back to zero.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntOffset

fun dismissOnDrag(
    onClosePage: () -> Unit,
    imageAreaHeight: MutableState<Int?>,
    dragOffset: MutableState<IntOffset>
) {
    val height = imageAreaHeight.value
    if (height != null && height > 0) {
        // For example, height 900 and y 301 give about 0.334, which closes; a null or zero height
        // skips straight to the reset.
        val dragRatio = dragOffset.value.y.toFloat() / height.toFloat()
        if (dragRatio > 0.333f) {
            onClosePage()
            return
        }
    }
    dragOffset.value = IntOffset.Zero
}
