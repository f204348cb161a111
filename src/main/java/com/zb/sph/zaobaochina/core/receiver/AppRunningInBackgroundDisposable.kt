/*
 * Compose DisposableEffect result that unregisters an AppRunningInBackgroundReceiver from the same
 * context it was registered with, when the effect is disposed.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class AppRunningInBackgroundDisposable(
    private val context: Context,
    private val receiver: AppRunningInBackgroundReceiver
) : DisposableEffectResult{
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
