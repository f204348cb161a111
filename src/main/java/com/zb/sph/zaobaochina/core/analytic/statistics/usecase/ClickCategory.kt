/*
 * Lists click category values, each given as text through toString(). Values are free-form and
 * some contain spaces or capitals, so they must be matched exactly.
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class ClickCategory(val value: String) {
    DEFAULT(""),
    HOME("home"),
    SHARE_WEB_URL("shareweburl"),
    SHARE_ARTICLE("sharearticle"),
    SHARE("share"),
    TTS_SHARE("ttsshare"),
    SHARE_GRAPHIC("sharegraphic"),
    /**
     * The ADS constants give a singular "ad" suffix: SHARE_ADS gives "sharead" and CALL_ADS gives
     * "callad".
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
    PHOTO_CAROUSEL("photo carousel"),
    ARTICLE_CARD("article card"),
    SPEECH("speech"),
    END_OF_HOME("end of home"),
    END_OF_ARTICLE("end of article"),
    TEXT_SIZE("textsize"),
    LOGO("logo"),
    SIGNUP("signup"),
    FORGOT_PASSWORD("forgot password"),
    PUSH_NOTIFICATION("push notification"),
    /**
     * This value is capitalised and has a space, unlike PUSH_NOTIFICATION's lowercase "push
     * notification".
     */
    PUSH_NOTIFICATION_SETTING("Notification Settings"),
    SUBSCRIBE_NOW("subscribe now"),
    MANAGE_SUBSCRIPTION("manage subscription"),
    NAVIGATION_BUTTON("navigation button"),
    NAVIGATION_DISMISS("navigation dismiss"),
    THUMBNAIL_NAVIGATION("thumbnail navigation"),
    FOUND_RESULT("found result"),
    /**
     * Constant names do not always match their values: ARTICLE_HOME gives "articlepage home logo",
     * and INTERNAL_SEARCH below gives "advanced search".
     */
    ARTICLE_HOME("articlepage home logo"),
    CONTACT_AUTHOR("contact author"),
    KEYWORDS("keywords"),
    TTS_BAR("TTS Bar"),
    INTERNAL_SEARCH("advanced search"),
    Zb100Scroll("zb100scroll"),
    AI_SUMMARY("ai summary");

    override fun toString(): String = value
}
