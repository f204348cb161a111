package app.params

import app.device.AnalyticsParams

/** Parameters of the app-open event (first_open, relaunch ...). */
class AppOpenParams : AnalyticsParams()

/** Parameters of the app-usage event (app_usage_timestamp, seconds). */
class AppUsageParams : AnalyticsParams()

/** Parameters of a screen view: page name and id, the referring page and extra fields as JSON. */
class ScreenViewParams : AnalyticsParams() {
    fun setRefer(refer: String?) = put("refer", refer)

    fun setExtraMap(extraMap: String) = put("extra_map", extraMap)
}
