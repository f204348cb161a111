/*
 * Checks a Lottie animation's progress on each call. At 1 it fires the end callback once, latched
 * by hasTriggeredEnd, which LottieTriggerReset clears.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.runtime.MutableState

class LottieProgressObserver(
    private val onLottieAnimationEnd: () -> Unit,
    private val isActivePage: Boolean,
    private val onLottiePlaying: () -> Unit,
    private val lottieProgress: com.airbnb.lottie.compose.LottieAnimationState,
    private val hasTriggeredEnd: MutableState<Boolean>,
) {
    operator fun invoke() {
        // 进度到达 1 且尚未触发时通知动画结束
        if (lottieProgress.progress >= 1f && !hasTriggeredEnd.value) {
            hasTriggeredEnd.value = true
            onLottieAnimationEnd()
        } else if (lottieProgress.progress > 0f && isActivePage) {
            onLottiePlaying()
        }
    }
}
