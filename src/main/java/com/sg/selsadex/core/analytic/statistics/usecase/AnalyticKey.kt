/*
 * Maps analytics parameters to key strings. Several concepts appear twice, in camelCase and in
 * snake_case (SCREEN_NAME screenName vs SCREEN_NAME2 screen_name), so the constant chosen decides
 * which spelling of the key is used.
 */
package com.sg.selsadex.core.analytic.statistics.usecase

enum class AnalyticKey(val value: String) {
    CHANNEL("cd_channel"),
    LEVEL2_SITE_NAME("level2SiteName"),
    /**
     * LEVEL2_SITE_NAME2 uses the key content_group and pairs with CONTENT_GROUP2 and
     * CONTENT_GROUP3 below.
     */
    LEVEL2_SITE_NAME2("content_group"),
    CHAPTER_1("chapter1"),
    CONTENT_GROUP2("content_group2"),
    CHAPTER_2("chapter2"),
    CONTENT_GROUP3("content_group3"),
    CHAPTER_3("chapter3"),
    SCREEN_NAME("screen_name"),
    SCREEN_NAME2("screenName"),
    PAGE_NAME("pageName"),
    CONTENT_TYPE("contentType"),
    CONTENT_TYPE2("content_type"),
    KEYWORD("keyword"),
    POSITION("position"),
    CONTENT_PAYMENT("contentCategory"),
    URL("url"),
    ARTICLE_AUTHOR_NAME("articleAuthorName"),
    ARTICLE_ID("articleId"),
    ARTICLE_ID2("article_id"),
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
    PER_ARTICLE_ID("articleid"),
    /**
     * PER_CONTENT_TYPE and PER_CONTENT_TYPE2 repeat the values of CONTENT_TYPE and CONTENT_TYPE2.
     * A reverse lookup by value string therefore cannot tell which constant was meant.
     */
    PER_CONTENT_TYPE("contentType"),
    PER_CONTENT_TYPE2("content_type"),
    PER_CONTENT_CATEGORY("contentcat"),
    PER_VISITOR_CATEGORY("visitorcat"),
    GS_KEYWORDS("gsKeywords"),
    ISP_INFO("isp_info"),
    GEO_INFO("geo_info"),
    IP_ADDRESS("ip_address"),
    /**
     * Unlike the other keys, these two values contain spaces and capitals, and they must be
     * matched exactly as written.
     */
    MINI_PLAYER("Mini Player"),
    FULL_SCREEN_PLAYER("FullScreen Player"),
    PERCENT_SCROLLED("percent_scrolled"),
    CD_VALUE("cd_value");
}
