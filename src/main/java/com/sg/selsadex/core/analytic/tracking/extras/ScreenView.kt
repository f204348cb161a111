/*
 * Enumerates the screens reported to analytics tracking, each paired with the display label used
 * as its type name.
 */
package com.sg.selsadex.core.analytic.tracking.extras

enum class ScreenView(
    val typeName: String
) {
    Bookmark("我的-我的收藏"),
    ReadingDisplay("我的-阅读显示"),
    DisplaySettings("我的-屏幕显示"),
    AppVersionCheck("我的-检查更新"),
    FaqFeedback("我的-问题与反馈"),
    AdCooperation("我的-广告合作"),
    ArticleDetails("文章详情页"),
    VideoDetail("视频详情页"),
}
