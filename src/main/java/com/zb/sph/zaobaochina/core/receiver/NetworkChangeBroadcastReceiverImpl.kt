/*
 * Runs the parent's handling first, then, on the app's network-change action, calls the lambda
 * currently held in a Compose State. Callers can therefore swap the callback without registering
 * the receiver again.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import logging.AppLogger

class NetworkChangeBroadcastReceiverImpl() : NetworkChangeReceiver() {
    /**
     * Must be assigned before the first broadcast arrives, or reading it throws.
     */
    lateinit var funOnNetworkChanged: State<() -> Unit>

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        super.onReceive(context, intent)
        if (intent.action == NetworkChangeReceiver.ACTION) {
            funOnNetworkChanged.value()
        }

        AppLogger.e("NetworkChangeReceiver", "funOnNetworkChanged Exec")
    }
}
