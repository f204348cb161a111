/*
 * Unregisters an AppUpgradeDownloadReceiver from the given context when the owning Compose
 * DisposableEffect leaves composition or restarts.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class AppUpgradeDownloadDisposable(val context: Context,val receiver: AppUpgradeDownloadReceiver) :
    DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
