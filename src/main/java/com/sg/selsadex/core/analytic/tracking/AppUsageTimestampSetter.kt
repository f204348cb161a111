/*
 * Writes a timestamp fixed at construction into AppUsageParams under the key "app_usage_timestamp"
 * each time it is invoked.
 */
package com.sg.selsadex.core.analytic.tracking

import app.params.AppUsageParams

internal class AppUsageTimestampSetter(private val appUsageTimestamp: Long) : (AppUsageParams) -> Unit {

    override fun invoke(infoInfo: AppUsageParams) {
        infoInfo.put("app_usage_timestamp", appUsageTimestamp)
    }
}
