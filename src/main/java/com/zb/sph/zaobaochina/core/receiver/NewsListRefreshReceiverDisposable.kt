/*
 * Unregisters the news list refresh receiver from its registering context when the Compose effect
 * is disposed.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class NewsListRefreshReceiverDisposable (private val context: Context,private  val receiver: NewsListRefreshCommandReceiver): DisposableEffectResult {
    override fun dispose() {
     context.unregisterReceiver(receiver)
    }

}
