/*
 * Tracker setup step for an SSID that is already known; it copies the config's SSID into the
 * tracker's user id.
 */
package com.zb.sph.zaobaochina.core.vm

import com.sg.selsadex.zb.tracking.tracker.TrackerConfig
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

class UserIdTrackerConfig(private val appConfig: AppGlobalConfig) : (TrackerConfig) -> Unit {
    override fun invoke(it: TrackerConfig) {
        it.setUserId(userId = appConfig.ssid)
    }
}
