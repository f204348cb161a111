/*
 * Unregisters the given AppNavigatorRouteReceiver from its context when the owning Compose
 * DisposableEffect is disposed.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class AppNavigatorRouteDisposable(val context:Context, val receiver: AppNavigatorRouteReceiver) : DisposableEffectResult{
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
