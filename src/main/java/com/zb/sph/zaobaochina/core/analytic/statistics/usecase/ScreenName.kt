/*
 * Maps each screen to the name it is reported under, which toString() returns. Values mix Chinese
 * and English labels, so HOME gives "首页" while LOGIN gives "Login".
 */
package com.zb.sph.zaobaochina.core.analytic.statistics.usecase

enum class ScreenName(val value: String) {
    HOME("首页"),
    IAM("IAM"),
    LATEST("Latest"),
    /**
     * Some values do not match their constant names: ST_MENU gives "Sections", COVER below gives
     * "EPaper", and WEBPAGE gives "WebView".
     */
    ST_MENU("Sections"),
    SECTIONS_LISTING("Sections Listing"),
    BOOKMARK("收藏"),
    NEWS_OPINION("News & Opinion"),
    MINE("我的"),
    CATEGORY("全部栏目"),
    SEARCH("新闻搜索"),
    INTERNAL_SEARCH("Internal Search"),
    PDF_SEARCH("PDF Search"),
    PUSH_NOTIFICATION("Push Notification"),
    COVER("EPaper"),
    CONTENT_RECOMMENDATION("Content Recommendation"),
    CONTENT_EXTENSION("延伸阅读"),
    FAQ("FAQ & Help"),
    DEEPLINK("Deeplink"),
    /**
     * These two use underscores where the other English labels use spaces, so the exact strings
     * must be kept.
     */
    EDIT_NOTIFICATION("Edit_Notification"),
    DOWNLOADED_ISSUES("Downloaded_Issues"),
    PRIVACY_POLICY("Terms & Privacy Policy"),
    TERM_AND_CONDITIONS("Terms & Conditions"),
    LOGIN("Login"),
    ONBOARDING("Onboarding"),
    HOT("热点"),
    TOPIC("话题"),
    VIDEO("影音"),
    READ_SETTING("字体大小"),
    IMAGE_PREVIEW("图片预览"),
    WEBPAGE("WebView"),
    GUIDE("引导页"),
    SPLASH("启动页"),
    ARTICLE_DETAIL("文章详情页"),
    GALLERY("轮播页"),
    BRIGHTCOVE("brightcove"),
    FULLSCREEN_VIDEO("视频播放"),
    AUTHOR_NEWS("作者新闻列表"),
    NEWS_LIST("新闻列表"),
    TTS_PLAY("tts播放"),
    FAQ_FEEDBACK("问题反馈"),
    /**
     * FAQ_FEEDBACK and FEEDBACK have different labels, so they are reported as separate screens.
     */
    FEEDBACK("提交问题反馈"),
    ABOUT_US("关于示例新闻"),
    DISPLAY_SETTING("屏幕显示"),
    APP_UPGRADE_TIP("更新提示"),
    SCREENSHOT("截屏"),
    HISTORY("浏览历史"),
    VIDEO_PLAY_MANAGER("播放管理");

    override fun toString(): String = value
}
