/*
 * Maps each analytics parameter to the exact key string sent with an event. Callers read value, so
 * the constant name itself never reaches the payload. Key spellings are not uniform: some are
 * camelCase, some snake_case, and two contain spaces.
 */
package com.sg.selsadex.core.analytic.firebase.usecase

enum class AnalyticKey(val value: String) {
    LEVEL2_SITE_NAME("level2SiteName"),
    CHAPTER_1("chapter1"),
    CHAPTER_2("chapter2"),
    CHAPTER_3("chapter3"),
    SCREEN_NAME("screen_name"),
    /**
     * Distinct from SCREEN_NAME: "screen_name" and "screenName" are separate keys, so setting one
     * never fills the other.
     */
    SCREEN_NAME2("screenName"),
    PAGE_NAME("pageName"),
    CONTENT_TYPE("contentType"),
    KEYWORD("keyword"),
    POSITION("position"),
    /**
     * The key sent is "contentCategory", so any match on the string must use that value, not the
     * constant name.
     */
    CONTENT_PAYMENT("contentCategory"),
    URL("url"),
    ARTICLE_AUTHOR_NAME("articleAuthorName"),
    ARTICLE_ID("articleId"),
    DEVICE_ID("deviceId"),
    LOTAME_ID("lotameId"),
    VISITOR_ID("visitorId"),
    VISITOR_CATEGORY("visitorCategory"),
    CLICK_LABEL("clickLabel"),
    CLICK_CATEGORY("clickCategory"),
    CLICK_ACTION("clickAction"),
    CLICK_TITLE("clickTitle"),
    PUBLICATION_DATE("publicationDate"),
    SERVICE_FLAG("svc"),

    // internal search

    INTERNAL_SEARCH_KEYWORD("internalSearchKeyword"),
    HAS_SEARCH_RESULT("hasSearchResults"),

    SOURCE("source"),
    MEDIUM("medium"),
    CAMPAIGN("campaign"),
    TERM("term"),
    CONTENT("content"),
    PAGINATION("pagination"),
    FROM("from"),
    THEME("theme"),
    ORIENTATION("orientation"),
    LANGUAGE("language"),
    TITLE("title"),
    CUE_ARTICLE_ID("cue_articleid"),

    // PER
    PER_ARTICLE_ID("articleid"),
    PER_CONTENT_TYPE("contenttype"),
    PER_CONTENT_CATEGORY("contentcat"),
    PER_VISITOR_CATEGORY("visitorcat"),

    // other
    GS_KEYWORDS("gsKeywords"),
    ISP_INFO("isp_info"),
    GEO_INFO("geo_info"),
    IP_ADDRESS("ip_address"),
    MINI_PLAYER("Mini Player"),
    FULL_SCREEN_PLAYER("FullScreen Player"),
    PERCENT_SCROLLED("percent_scrolled")
}
