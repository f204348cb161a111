/*
 * Effect that sets the render flag to true after a 260 ms delay.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

private class RenderDelayEffect(
    private val isPlanRenderWebview: MutableState<Boolean>,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the effect is cancelled during this wait, the flag stays unchanged.
        delay(duration = 260.milliseconds)
        isPlanRenderWebview.value = true
    }
}
