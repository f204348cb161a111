package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.sg.selsadex.audio_player.manager.AudioPlaybackTimer
import com.sg.selsadex.zb.audio_player.data.AudioPlayTimerType
import timeformat.formatTime

/**
 * The sleep timer picker of the full player. While a timer runs, the row of its length is
 * selected and shows the time left; "off" is selected otherwise. A pick starts or cancels the
 * timer (TimerOrSpeedSelector), then the sheet closes.
 */
@Composable
fun AutoPauseTimeSettingsDialog(onDismiss: () -> Unit) {
    val leftMs = AudioPlaybackTimer.getLeafTimeMsToPause().longValue
    val totalMs = AudioPlaybackTimer.getCountDownTimerTotalTimeMs()
    val runningIndex = if (leftMs > 0L) AudioPlayTimerType.entries.indexOfFirst { it.duration == totalMs }.coerceAtLeast(0) else 0
    val selectedIndex = remember(runningIndex) { mutableIntStateOf(runningIndex) }
    val onSelect = remember(selectedIndex) { TimerOrSpeedSelector(selectedIndex, 0) }
    PlayerSettingsSheet(
        items = AudioPlayTimerType.entries.mapIndexed { index, type ->
            if (index == selectedIndex.intValue && index != 0 && leftMs > 0L) leftMs.formatTime() else stringResource(type.textResId)
        },
        selectedIndex = selectedIndex.intValue,
        onItemClick = { index, label ->
            onSelect(index, label, AudioPlayTimerType.entries[index])
            onDismiss()
        },
        onDismiss = onDismiss,
    )
}
