/*
 * Reports whether Google Play services can be used on this device.
 */
package utils

import android.content.Context
import logging.AppLogger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

//tag
private const val TAG = "GoogleServiceUtils"

/**
 * 检查当前设备是否有Google Play服务
 * @return true 支持Google Play服务，false不支持Google服务
 */
fun Context.isGoogleServiceAvailable(): Boolean {
    return try {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    } catch (e: Exception) {
        // Any exception is logged and reported as unavailable.
        AppLogger.e(TAG, "call isGoogleAvailable error: $e")
        false
    }
}
