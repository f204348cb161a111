/*
 * Runs the callback set through setOnAppUpgradeVersionInfoChanged whenever an
 * ACTION_VERSION_INFO_CHANGED broadcast arrives. The broadcast carries no data, and other actions
 * or a null callback do nothing.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppUpgradeVersionCheckReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_VERSION_INFO_CHANGED = "ACTION_VERSION_INFO_CHANGED"
    }

    private var onAppUpgradeVersionInfoChanged: (() -> Unit)? = null

    fun setOnAppUpgradeVersionInfoChanged(onChange: (() -> Unit)?) {
        this.onAppUpgradeVersionInfoChanged = onChange
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ACTION_VERSION_INFO_CHANGED) {
            onAppUpgradeVersionInfoChanged?.invoke()
        }
    }

}
