/*
 * Takes a service out of the foreground and removes its notification, using the API 24+ flag or
 * the older boolean form, then stops it. Any exception is logged and swallowed.
 */
package com.sg.selsadex.zb.audio_player.service

import android.app.Service
import android.os.Build
import android.util.Log

object ServiceCompatStopper {
    fun stopForegroundCompat(service: Service) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            } else {
                @Suppress("DEPRECATION")
                service.stopForeground(true)
            }
            service.stopSelf()
        } catch (e: Exception) {
            Log.e("ServiceCompact", e.toString())
        }
    }
}
