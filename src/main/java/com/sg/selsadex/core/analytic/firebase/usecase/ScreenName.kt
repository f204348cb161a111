/*
 * Screen names reported with screen views. Each value is the literal label sent, mixing Chinese
 * and English text, so renaming a constant leaves reports unchanged but editing a value changes
 * what is reported.
 */
package com.sg.selsadex.core.analytic.firebase.usecase

enum class ScreenName(val value: String) {
    HOME("首页"),
    LATEST("Latest"),
    ST_MENU("Sections"),
    SECTIONS_LISTING("Sections Listing"),
    BOOKMARK("收藏"),
    NEWS_OPINION("News & Opinion"),
    MINE("我的"),
    CATEGORY("全部栏目"),
    SEARCH("新闻搜索"),
    INTERNAL_SEARCH("Internal Search"),
    PDF_SEARCH("PDF Search"),
    /**
     * Same string as ClickCategory.PUSH_NOTIFICATION, though one is a screen name and the other a
     * click category.
     */
    PUSH_NOTIFICATION("Push Notification"),
    COVER("EPaper"),
    CONTENT_RECOMMENDATION("Content Recommendation"),
    CONTENT_EXTENSION("延伸阅读"),
    FAQ("FAQ & Help"),
    DEEPLINK("Deeplink"),
    EDIT_NOTIFICATION("Edit_Notification"),
    DOWNLOADED_ISSUES("Downloaded_Issues"),
    PRIVACY_POLICY("Terms & Privacy Policy"),
    TERM_AND_CONDITIONS("Terms & Conditions"),
    LOGIN("Login"),
    ONBOARDING("Onboarding"),
    HOT("热点"),
    TOPIC("话题"),
    VIDEO("影音"),
    READ_SETTING("阅读设置"),
    IMAGE_PREVIEW("图片预览"),
    WEBPAGE("web网页"),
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
    FEEDBACK("提交问题反馈"),
    ABOUT_US("关于我们"),
    DISPLAY_SETTING("主题设置"),
    APP_UPGRADE_TIP("更新提示"),
    SCREENSHOT("截屏"),
    /**
     * The trailing comma after the last entry is allowed in Kotlin and adds no constant.
     */
    HISTORY("浏览历史"),
}
