/*
 * Resets the full-screen play flag after two seconds, unless a pause state holds it. The pause
 * state is checked again after the wait.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

import androidx.compose.runtime.MutableState
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

//重置进入全屏播放模式的变量
internal suspend fun resetFullScreenVariantAfterDelay(
    isEnterVideoFullScreenPlay: Boolean,
    onResetEnterVideoFullScreenPlayVariant: () -> Unit,
    isEnterPauseState: MutableState<Boolean>
) {
    // Nothing to do if playback is already paused or not in full-screen play.
    if (isEnterPauseState.value) return
    if (!isEnterVideoFullScreenPlay) return

    delay(2000L.toDuration(DurationUnit.MILLISECONDS))

    // 等待后，仍处于暂停状态，则不需要重置，停留全屏播放
    if (isEnterPauseState.value) return

    onResetEnterVideoFullScreenPlayVariant.invoke()
}
