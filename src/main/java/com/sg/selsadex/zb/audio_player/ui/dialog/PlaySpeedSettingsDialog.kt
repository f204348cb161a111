package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import com.sg.selsadex.zb.audio_player.data.TTSPlaySpeedValue
import player.MiniPlayerState

/**
 * The play speed picker of the full player. The selection starts at the stored speed (1.0 when
 * none); a pick applies the speed (TimerOrSpeedSelector), then the sheet closes.
 */
@Composable
fun PlaySpeedSettingsDialog(onDismiss: () -> Unit) {
    val speed = MiniPlayerState.getTtsPlaySpeed() ?: 1f
    val selectedSpeed = remember(speed) { mutableIntStateOf(TTSPlaySpeedValue.of(speed).ordinal) }
    val onSelect = remember(selectedSpeed) { TimerOrSpeedSelector(selectedSpeed, 1) }
    PlayerSettingsSheet(
        items = TTSPlaySpeedValue.entries.map { it.label },
        selectedIndex = selectedSpeed.intValue,
        onItemClick = { index, label ->
            onSelect(index, label, label)
            onDismiss()
        },
        onDismiss = onDismiss,
    )
}
