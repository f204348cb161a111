/*
 * Compose DisposableEffect result that unregisters a ScreenStatesChangedReceiver from the given
 * context when the effect is disposed.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ScreenStatesDisposable(val context:Context,val receiver: ScreenStatesChangedReceiver) : DisposableEffectResult{
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
