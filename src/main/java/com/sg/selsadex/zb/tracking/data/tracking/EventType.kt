package com.sg.selsadex.zb.tracking.data.tracking

/**
 * The in-house tracker's own event names; [value] is the name sent to the backend.
 */
enum class EventType(val value: String) {
    AppOpen("app_open"),
    AppUsageTimestamp("app_usage_timestamp"),
    ScreenView("screen_view"),
    Share("share"),
    PageTiming("page_timing"),
    Search("search"),
    Exception("exception");

    fun eventName(): String = value
}
