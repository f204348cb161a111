/*
 * Handles closing the mini player: the bound receiver is cast to MiniPlayerViewModel, the close is
 * reported to the tracking listener if one is set, then playback is closed and the shared open
 * flag is cleared.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import kotlin.jvm.internal.FunctionReferenceImpl
import player.MiniPlayerState

class CloseMiniPlayerReference(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
        override fun invoke() {
            val mViewModel = this.receiver as MiniPlayerViewModel
            AudioPlayerBridge.onTrackingListener?.onClose(AudioPlayerShowType.MiniPlayer)
            mViewModel.playerManager.close()
            MiniPlayerState.isMiniPlayerOpen = false
        }
    }
