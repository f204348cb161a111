/*
 * Names the event types sent to analytics by value string. DEFAULT carries an empty string rather
 * than null.
 */
package com.sg.selsadex.core.analytic.firebase.usecase

enum class AnalyticType(val value: String) {
    DEFAULT(""),
    SCREEN_VIEW("screen_view"),
    CLICK_EVENT("custom_app_event"),
    INTERNAL_SEARCH_EVENT("app_internal_search"),
    APP_SCROLL_DEPTH("app_scroll_depth"),
    PUSH_EVENT("campaign_details"),

    START_IN_APP_MESSAGING("startInAppMessaging"),
    START_HOME_VIEW_IN_APP_MESSAGING("startHomeViewInAppMessaging")
}
