/*
 * Receives the app's news-list refresh broadcast and calls the one registered callback. Other
 * actions and a null intent do nothing.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NewsListRefreshCommandReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION = "com.zb.sph.zaobaochina.NewsListRefreshCommandReceiver"
    }

    private var onReceivedRefreshCmd: (() -> Unit)? = null

    /**
     * Replaces any earlier callback; passing null stops refreshes from being forwarded.
     */
    fun setOnReceivedRefreshCmd(onReceivedRefreshCmd: (() -> Unit)?) {
        this.onReceivedRefreshCmd = onReceivedRefreshCmd
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            ACTION -> {
                onReceivedRefreshCmd?.invoke()
            }
        }
    }
}
