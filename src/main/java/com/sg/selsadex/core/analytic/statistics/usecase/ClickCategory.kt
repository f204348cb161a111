/*
 * Lists click category strings in mixed styles: joined lowercase (shareweburl), spaced (photo
 * carousel) and capitalised (TTS Bar). Each must be used exactly as written, and DEFAULT holds the
 * empty string.
 */
package com.sg.selsadex.core.analytic.statistics.usecase

enum class ClickCategory(val value: String) {
    DEFAULT(""),
    THUMBNAIL_NAVIGATION("thumbnail navigation"),

    SHARE_WEB_URL("shareweburl"),

    SHARE_ARTICLE("sharearticle"),

    SHARE("share"),

    TTS_SHARE("ttsshare"),

    SHARE_GRAPHIC("sharegraphic"),

    /**
     * Constants named with ADS carry singular values ending in ad; for example, SHARE_ADS is
     * sharead.
     */
    SHARE_ADS("sharead"),

    SHARE_PHOTO("sharephoto"),

    CALL_ARTICLE("callarticle"),

    EMAIL_ARTICLE("emailarticle"),

    WEBSITE_ARTICLE("websitearticle"),

    CALL_ADS("callad"),

    EMAIL_ADS("emailad"),

    WEBSITE_ADS("websitead"),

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

    PUSH_NOTIFICATION("Push Notification"),

    PUSH_NOTIFICATION_SETTING("Notification Settings"),

    SUBSCRIBE_NOW("subscribe now"),

    MANAGE_SUBSCRIPTION("manage subscription"),

    NAVIGATION_BUTTON("navigation button"),

    NAVIGATION_DISMISS("navigation dismiss"),

    FOUND_RESULT("found result"),

    /**
     * The value articlepage home logo differs from the constant name, so refer to the constant
     * rather than rebuilding the text.
     */
    ARTICLE_HOME("articlepage home logo"),

    CONTACT_AUTHOR("contact author"),

    KEYWORDS("keywords"),

    TTS_BAR("TTS Bar"),

    INTERNAL_SEARCH("Internal search"),

    Zb100Scroll("zb100scroll");
}
