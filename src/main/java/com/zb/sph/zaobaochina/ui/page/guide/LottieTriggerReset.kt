/*
 * Clears the shared end-fired flag, letting LottieProgressObserver signal the animation end again.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.runtime.MutableState

class LottieTriggerReset(
    private val hasTriggeredEnd: MutableState<Boolean>,
) {
    operator fun invoke() {
        // 重置结束触发状态
        hasTriggeredEnd.value = false
    }
}
