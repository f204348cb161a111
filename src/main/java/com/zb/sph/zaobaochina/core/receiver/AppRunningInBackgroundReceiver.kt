/*
 * Announces and receives the app moving to the background. notice sends the intent that
 * buildIntent makes with the isSystemBack flag, and onReceive hands that flag to the callback set
 * through setOnChange.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 接收应用切换到后台的广播
 */
class AppRunningInBackgroundReceiver : BroadcastReceiver() {

    companion object {
        private const val ACTION = "AppRunningInBackgroundReceiver"
        private const val EXTRA_SYSTEM_APP_BACK = "EXTRA_SYSTEM_APP_BACK"

        fun notice(context: Context, isSystemBack: Boolean) {
            context.sendBroadcast(buildIntent(isSystemBack))
        }

        fun buildIntent(isSystemBack: Boolean): Intent {
            return Intent().apply {
                action = ACTION
                putExtra(EXTRA_SYSTEM_APP_BACK, isSystemBack)
            }
        }
    }

    private var onChange: ((Boolean) -> Unit)? = null

    fun setOnChange(onChange: ((Boolean) -> Unit)?) {
        this.onChange = onChange
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The broadcast is ignored unless the action matches, a context is present and the flag
        // extra exists, so an intent without the flag never reaches the callback.
        if (intent?.action == ACTION && context != null && intent.hasExtra(
                EXTRA_SYSTEM_APP_BACK
            )
        ) {
            val onDestory = intent.getBooleanExtra(EXTRA_SYSTEM_APP_BACK, false)
            onChange?.invoke(onDestory)
        }
    }

}
