/*
 * Fires the full-screen reset callback two seconds after entering full-screen play, unless the
 * pause flag is set before or after the wait.
 */
package com.sg.selsadex.ui.common.widget.videoplayer

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun resetFullScreenVariant(
    isEnterVideoFullScreenPlay: Boolean,
    onResetEnterVideoFullScreenPlayVariant: () -> Unit,
    isEnterPauseState: MutableState<Boolean>,
) {
    if (isEnterPauseState.value) return
    if (!isEnterVideoFullScreenPlay) return

    // 延迟2秒后执行
    delay(2000L)

    if (isEnterPauseState.value) return
    onResetEnterVideoFullScreenPlayVariant()
}
