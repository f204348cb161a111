/*
 * Cycles the mini player to the next speed step, pushes that speed to the shared MiniPlayerState
 * and to the player, and reports the change with the speed text in the tracking labels.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import kotlin.jvm.internal.FunctionReferenceImpl
import com.sg.selsadex.zb.audio_player.data.TTSPlaySpeedValue
import kotlin.Unit
import player.MiniPlayerState
import uistate.updateUiState

class ReportSpeedReference(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int): FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
        override fun invoke() {
            val mViewModel = this.receiver as MiniPlayerViewModel
            val entries = TTSPlaySpeedValue.entries
            // 切换到下一档倍速，并取更新后的倍速上报
            val playSpeedValue = mViewModel.updateUiState {
                // The modulo wraps the last entry back to the first, since (size - 1 + 1) % size
                // is 0; the new value is read from the state that updateUiState returns.
                it.copy(playSpeedValue = entries[(it.playSpeedValue.ordinal + 1) % entries.size])
            }.playSpeedValue
            // The player takes the new speed too, as the full player's speed pick does.
            MiniPlayerState.setTtsPlaySpeed(playSpeedValue.speed)
            mViewModel.playerManager.updateTtsSpeed(playSpeedValue.speed)
            val speedStr =
                playSpeedValue.value
            AudioPlayerBridge.onTrackingListener?.onSpeedChange(
                showType = AudioPlayerShowType.MiniPlayer,
                title = AudioPlayerShowType.MiniPlayer.value + "::speed::" + "${speedStr}x",
                resultValue = "speed::" + "${speedStr}x",
                ext = AudioPlayerShowType.MiniPlayer.value
            )
        }
    }
