/*
 * Handles the mini player's play/pause button by reporting the tap and then toggling playback on
 * the view model's player manager.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import kotlin.jvm.internal.FunctionReferenceImpl
import playback.state.PauseState

class PlayPauseReference(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int): FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
        override fun invoke() {
            val mViewModel = this.receiver as MiniPlayerViewModel
            AudioPlayerBridge.onTrackingListener?.onPlayPause(
                showType = AudioPlayerShowType.MiniPlayer,
                title = if (mViewModel.uiState.value.audioPlaybackStatus is PauseState) "pause" else "play",
                ext = "mini_player"
            )
            mViewModel.playerManager.playOrPause()
        }
    }
