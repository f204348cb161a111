/*
 * Forwards the orientation value carried in a broadcast's "value" extra to one registered
 * callback.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.Log

class ScreenOrientationChangeReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Private, so senders must use this literal string as the intent action.
         */
        private const val ACTION = "ScreenOrientationChangeReceiver"
    }

    private var onScreenOrientationChange: ((screenOrientation: Int) -> Unit)? = null

    fun setOnScreenOrientationChange(onScreenOrientationChange: ((screenOrientation: Int) -> Unit)?) {
        this.onScreenOrientationChange = onScreenOrientationChange
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("旋转", "onReceive")

        if (intent?.action == ACTION && context != null) {
            // A missing extra defaults to ORIENTATION_PORTRAIT. Without a non-null context and the
            // exact action, nothing is forwarded.
            onScreenOrientationChange?.invoke(intent.getIntExtra("value", Configuration.ORIENTATION_PORTRAIT))
        }
    }
}
