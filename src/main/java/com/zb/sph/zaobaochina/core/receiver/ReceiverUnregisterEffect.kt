/*
 * Compose disposal cleanup that unregisters the receiver from its context and prints any exception
 * instead of letting it propagate.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ReceiverUnregisterEffect(private val context: Context, private val receiver: DeepLinkCommandReceiver) : DisposableEffectResult {
    override fun dispose() {
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
