/*
 * Stateless singleton that fills an SSID request config with Android as the OS and the device's
 * Build.MODEL.
 */
package com.sg.selsadex.core.analytic.tracking

import android.os.Build
import com.selsadex.tracking.api.SSIDReqConfigInfo

internal object GetSsidConfig : (SSIDReqConfigInfo) -> Unit {
    override fun invoke(infoInfo: SSIDReqConfigInfo) {
        infoInfo.setOsToAndroid()
        infoInfo.setDeviceModel(Build.MODEL)
    }
}
