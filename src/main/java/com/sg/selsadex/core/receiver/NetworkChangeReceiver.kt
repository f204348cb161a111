/*
 * Passes the app's own network-change broadcast on to an optional callback and logs each broadcast
 * it receives. The class is open, so subclasses can extend its handling.
 */
package com.sg.selsadex.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger as Logger2

@AndroidEntryPoint(BroadcastReceiver::class)
@StabilityInferred(parameters = 0)
open class NetworkChangeReceiver : Hilt_NetworkChangeReceiver() {

    private var onNetworkChanged: (() -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // Only this action triggers the callback, while the log line below runs for every action
        // delivered.
        if (intent.action == ACTION) {
            onNetworkChanged?.invoke()
            // Records whether a callback was attached when the change arrived.
            Logger2.info(TAG, "onNetworkChanged = ${onNetworkChanged != null}")
        }
        Logger2.info(TAG, "收到网络变化通知：${intent.action}")
    }

    companion object {

        private const val TAG = "NetworkChangeReceiver"

        const val ACTION = "com.zb.sph.zaobaochina.NETWORK_CHANGE_NOTIFICATION"

    }

}
