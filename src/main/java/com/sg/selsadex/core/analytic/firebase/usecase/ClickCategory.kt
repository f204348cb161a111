/*
 * Category strings for click events, sent as written and grouped by the feature that produced the
 * click. DEFAULT sends an empty string.
 */
package com.sg.selsadex.core.analytic.firebase.usecase

enum class ClickCategory(val value: String) {
    DEFAULT(""),

    // navigation
    THUMBNAIL_NAVIGATION("thumbnail navigation"),

    // share
    SHARE_WEB_URL("shareweburl"),
    SHARE_ARTICLE("sharearticle"),
    SHARE("share"),
    TTS_SHARE("ttsshare"),
    SHARE_GRAPHIC("sharegraphic"),
    SHARE_ADS("sharead"),
    SHARE_PHOTO("sharephoto"),

    // talk to us
    CALL_ARTICLE("callarticle"),
    EMAIL_ARTICLE("emailarticle"),
    WEBSITE_ARTICLE("websitearticle"),
    CALL_ADS("callad"),
    EMAIL_ADS("emailad"),
    WEBSITE_ADS("websitead"),

    // book mark
    BOOKMARK("bookmark"),

    CAROUSEL("photo carousel"),

    ARTICLE_CARD("article card"),

    SPEECH("speech"),

    END_OF_HOME("end of home"),

    END_OF_ARTICLE("end of article"),

    TEXT_SIZE("textsize"),

    LOGO("logo"),

    SIGNUP("signup"),

    FORGOT_PASSWORD("forgot password"),

    /**
     * Unlike most values here, these two start with capitals and contain spaces. Matching is by
     * exact string, so the casing must be kept.
     */
    PUSH_NOTIFICATION("Push Notification"),
    PUSH_NOTIFICATION_SETTING("Notification Settings"),

    SUBSCRIBE_NOW("subscribe now"),
    MANAGE_SUBSCRIPTION("manage subscription"),

    NAVIGATION_BUTTON("navigation button"),
    NAVIGATION_DISMISS("navigation dismiss"),

    FOUND_RESULT("found result"),

    ARTICLE_HOME("articlepage home logo"),

    CONTACT_AUTHOR("contact author"),

    KEYWORDS("keywords"),

    TTS_BAR("TTS Bar"),

    /**
     * Sends "Internal search" with a lowercase s, while ScreenName.INTERNAL_SEARCH sends "Internal
     * Search". The two strings are not equal.
     */
    INTERNAL_SEARCH("Internal search"),
    Zb100Scroll("zb100scroll")
}
