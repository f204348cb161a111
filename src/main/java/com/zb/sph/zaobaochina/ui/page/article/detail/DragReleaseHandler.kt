/*
 * Decides, when a vertical drag ends, whether to close the page or to animate the window offset
 * back to zero.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

import app.util.ContextUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragReleaseHandler(
    private val windowOffset: Animatable<Float, AnimationVector1D>,
    private val context: Context,
    private val onBackIconClick: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope
) {
    operator fun invoke() {
        // Dismiss when dragged past a quarter of the screen height, otherwise animate back
        if (windowOffset.value > ContextUtils.getRealScreenHeight(context) / 4f) {
            onBackIconClick(false)
        } else {
            // animateTo suspends and this method does not, so the reset runs in the given scope.
            coroutineScope.launch {
                WindowOffsetResetEffect(windowOffset).invoke()
            }
        }
    }
}
