/*
 * Maps each analytics parameter to the key string it is sent under. Because toString() returns
 * value, using a constant as text gives its key: "$CHANNEL" gives "cd_channel", while name still
 * gives "CHANNEL".
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class AnalyticKey(val value: String) {
    CHANNEL("cd_channel"),
    LEVEL2_SITE_NAME("level2SiteName"),
    CONTENT_GROUP("content_group"),
    CHAPTER_1("chapter1"),
    CONTENT_GROUP2("content_group2"),
    CHAPTER_2("chapter2"),
    CONTENT_GROUP3("content_group3"),
    CHAPTER_3("chapter3"),
    SCREEN_NAME("screen_name"),
    PAGE_NAME("pageName"),
    CONTENT_TYPE("contentType"),
    /**
     * CONTENT_TYPE2 and PER_CONTENT_TYPE2 both hold "content_type", and CONTENT_TYPE and
     * PER_CONTENT_TYPE both hold "contentType", so a key that has been sent cannot show which
     * constant produced it.
     */
    CONTENT_TYPE2("content_type"),
    KEYWORD("keyword"),
    POSITION("position"),
    CONTENT_PAYMENT("contentCategory"),//free/premium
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
    SEARCH_TERM("search_term"),
    HAS_SEARCH_RESULT("hasSearchResults"),
    SOURCE("source"),
    MEDIUM("medium"),
    CAMPAIGN("campaign"),
    TERM("term"),
    CONTENT("content"),
    PAGINATION("pagination"),
    CLICK_REFERENCE("click_reference"),
    THEME("theme"),
    ORIENTATION("orientation"),
    LANGUAGE("language"),
    TITLE("title"),
    CUE_ARTICLE_ID("cue_articleid"),
    /**
     * Three article-id keys differ only in spelling: "articleId", "article_id" and this lowercase
     * "articleid". Strings are case-sensitive, so these are three distinct keys.
     */
    PER_ARTICLE_ID("articleid"),
    PER_CONTENT_TYPE("contentType"),
    PER_CONTENT_TYPE2("content_type"),
    PER_CONTENT_CATEGORY("contentcat"),
    PER_VISITOR_CATEGORY("visitorcat"),
    GS_KEYWORDS("gsKeywords"),
    ISP_INFO("isp_info"),
    GEO_INFO("geo_info"),
    IP_ADDRESS("ip_address"),
    MINI_PLAYER("mini_player"),
    FULL_SCREEN_PLAYER("fullscreen_player"),
    PERCENT_SCROLLED("percent_scrolled"),
    CD_VALUE("cd_value");

    override fun toString(): String = value
}
