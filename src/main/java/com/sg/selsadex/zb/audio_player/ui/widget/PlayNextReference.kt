/*
 * Handles the mini player's next button: it reports the action to the tracking listener, if one is
 * set, and then starts onClickPlayNext on the view model's scope.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import androidx.lifecycle.viewModelScope
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.data.AudioPlayerShowType
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class PlayNextReference(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int): FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
        override fun invoke() {
            val mViewModel = this.receiver as MiniPlayerViewModel
            AudioPlayerBridge.onTrackingListener?.onPlayNext(
                AudioPlayerShowType.MiniPlayer,
                "mini_player"
            )
            // invoke returns before the skip completes, and the launched work is cancelled if the
            // view model is cleared.
            mViewModel.viewModelScope.launch {
                mViewModel.onClickPlayNext()
            }
        }
    }
