/*
 * Tracker setup step that sets the tracker's user id to the SSID the app config holds at the time
 * it runs.
 */
package com.zb.sph.zaobaochina.core.vm

import com.sg.selsadex.zb.tracking.tracker.TrackerConfig
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

class TrackerConfigInit(private val appConfig: AppGlobalConfig) : (TrackerConfig) -> Unit {
    override fun invoke(it: TrackerConfig) {
        it.setUserId(userId = appConfig.ssid)
    }
}
