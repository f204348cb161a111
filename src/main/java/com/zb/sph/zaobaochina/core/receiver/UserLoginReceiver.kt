/*
 * Forwards the string extra of an in-app UserLoginReceiver broadcast to an onChange callback.
 * Intents with another action, a null context or no such extra are ignored.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UserLoginReceiver : BroadcastReceiver() {
    companion object {
        private const val ACTION = "UserLoginReceiver"
        private const val EXTRA_SYSTEM_APP_BACK = "EXTRA_USER_APP_LOGIN_MSG"
    }
    private var onChange:((String?)->Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != ACTION) return
        context?:return
        // A missing key is dropped here, while a key explicitly holding null still passes and is
        // forwarded as null.
        if(intent.hasExtra(EXTRA_SYSTEM_APP_BACK).not()) return
        val isDarkIconOfStatusBar = intent.getStringExtra(EXTRA_SYSTEM_APP_BACK)
        onChange?.invoke(isDarkIconOfStatusBar)
    }
}
