/*
 * Unregisters the screen orientation receiver from its registering context when the Compose effect
 * is disposed.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ScreenOrientationReceiverDisposable(private val context: Context,private val receiver: ScreenOrientationChangeReceiver):DisposableEffectResult{
    override fun dispose() {
     context.unregisterReceiver(receiver)
    }

}
