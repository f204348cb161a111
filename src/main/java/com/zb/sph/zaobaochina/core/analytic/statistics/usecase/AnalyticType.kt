/*
 * Names the analytics event types, and each one gives its value as the event name through
 * toString().
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class AnalyticType(val value: String) {
    DEFAULT(""),
    SCREEN_VIEW("screen_view"),
    CUSTOM_APP_EVENT("custom_app_event"),
    SEARCH("search"),
    APP_SCROLL_DEPTH("app_scroll_depth"),
    /**
     * This event name, "campaign_details", does not match the constant name, and
     * START_IN_APP_MESSAGING below uses camelCase where the others use snake_case.
     */
    PUSH_EVENT("campaign_details"),
    START_IN_APP_MESSAGING("startInAppMessaging"),
    START_HOME_VIEW_IN_APP_MESSAGING("startHomeViewInAppMessaging"),
    APP_ERROR("app_error"),
    VIDEO_START("video_start"),
    VIDEO_PLAY("video_play"),
    VIDEO_PAUSE("video_pause"),
    VIDEO_CLOSE("video_close"),
    VIDEO_SEEK("video_seek"),
    VIDEO_SHARE("video_share"),
    VIDEO_PROGRESS("video_progress"),
    VIDEO_COMPLETE("video_complete");

    override fun toString(): String = value
}
