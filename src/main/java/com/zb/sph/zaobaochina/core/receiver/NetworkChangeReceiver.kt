/*
 * Base receiver for the app-defined network-change broadcast. On that action it calls an optional
 * listener and logs whether one was set, and it logs the action of every broadcast it receives.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import android.content.Intent
import logging.AppLogger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class NetworkChangeReceiver : Hilt_NetworkChangeReceiver() {

    companion object {

        const val ACTION = "com.zb.sph.zaobaochina.NETWORK_CHANGE_NOTIFICATION"
    }

    private var onNetworkChanged: (() -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Hilt's generated base class needs this call to inject before any handling.
        super.onReceive(context, intent)
        when (intent.action) {
            ACTION -> {
                onNetworkChanged?.invoke()
                AppLogger.e("NetworkChangeReceiver", "onNetworkChanged = ${onNetworkChanged != null}")
            }
        }

        AppLogger.e("NetworkChangeReceiver", "收到网络变化通知：${intent.action}")
    }
}
