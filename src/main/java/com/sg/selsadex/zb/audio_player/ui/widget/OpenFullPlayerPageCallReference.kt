/*
 * Opens the full player page through AudioPlayerBridge when invoked; the bound receiver is never
 * read, so any value can be bound.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import kotlin.jvm.internal.FunctionReferenceImpl

class OpenFullPlayerPageCallReference(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int): FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Unit {
        override fun invoke() {
            AudioPlayerBridge.showAudioFullPlayerPage.invoke()
        }
    }
