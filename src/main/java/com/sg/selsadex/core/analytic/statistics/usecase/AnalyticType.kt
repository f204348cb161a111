/*
 * Names analytics event types by their value strings. DEFAULT holds the empty string, so it yields
 * an empty name wherever it is used as a value.
 */
package com.sg.selsadex.core.analytic.statistics.usecase

enum class AnalyticType(val value: String) {
    DEFAULT(""),
    SCREEN_VIEW("screen_view"),
    CLICK_EVENT("custom_app_event"),
    INTERNAL_SEARCH_EVENT("app_internal_search"),
    APP_SCROLL_DEPTH("app_scroll_depth"),
    PUSH_EVENT("campaign_details"),
    START_IN_APP_MESSAGING("startInAppMessaging"),
    START_HOME_VIEW_IN_APP_MESSAGING("startHomeViewInAppMessaging"),
    APP_ERROR("app_error");
}
