package com.sg.selsadex.core.analytic.tracking

import com.selsadex.tracking.data.tracking.params.AppUsageDurationParamsInfo

/**
 * The timestamp is fixed at construction, so every invocation writes the same value.
 */
internal class AppUsageTimestampSetter(private val appUsageTimestamp: Long) : (AppUsageDurationParamsInfo) -> Unit {

    override fun invoke(infoInfo: AppUsageDurationParamsInfo) {
        infoInfo.setAppUsageTimestamp(appUsageTimestamp)
    }
}
