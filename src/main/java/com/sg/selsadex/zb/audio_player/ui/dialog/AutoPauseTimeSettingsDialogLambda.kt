/*
 * Returns a coroutine block that leaves the selection unchanged while a positive auto-pause time
 * is set, and otherwise moves it back to the first option.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope

internal fun AudioPlayerDialogFragmentAutoPauseTimeSettingsDialogLambda(
    ttsAutoPauseTimeMs: MutableLongState,
    selectedPosition: MutableIntState
): suspend CoroutineScope.() -> Unit = {
    // 如果定时时间不大于0，说明当前不是定时模式
    if (ttsAutoPauseTimeMs.longValue <= 0) {
        // 此时将选中位置重置为0
        selectedPosition.intValue = 0
    }
}
