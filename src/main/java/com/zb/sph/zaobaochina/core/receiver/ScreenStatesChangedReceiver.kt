/*
 * Receives the in-app ScreenStatesChangedReceiver broadcast and forwards its integer "value" extra
 * to a settable callback. The extra defaults to the portrait orientation constant when it is
 * missing.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.util.Log

class ScreenStatesChangedReceiver: BroadcastReceiver() {
    companion object {
        private const val ACTION = "ScreenStatesChangedReceiver"
    }
    private var onScreenOrientationChange:((Int)->Unit)? = null
    fun setOnScreenOrientationChange(callback:((Int)->Unit)?){
        this.onScreenOrientationChange = callback
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("旋转","onReceive")
        if (intent?.action != ACTION) return
        context?:return
        // getInt returns the portrait constant when the key is absent, and the elvis covers a null
        // extras Bundle. Both missing cases therefore report portrait.
        val ver = intent.extras?.getInt("value",Configuration.ORIENTATION_PORTRAIT)?: Configuration.ORIENTATION_PORTRAIT
        onScreenOrientationChange?.invoke(ver)
    }
}
