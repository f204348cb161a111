/*
 * When invoked, calls AudioPlayerBridge's full player page action; unlike the close or play
 * references, it never casts or reads its bound receiver.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import kotlin.jvm.internal.FunctionReferenceImpl

class OpenFullPlayerPageReference(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int): FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
        override fun invoke() {
            AudioPlayerBridge.showAudioFullPlayerPage.invoke()
        }
    }
