/*
 * Names a fixed set of screens, each paired with a fixed label string kept in typeName.
 */
package com.selsadex.analyze.data.tracking.extra

enum class ScreenView(val typeName: String) {
    Bookmark("我的-我的收藏"),
    ReadingDisplay("我的-阅读显示"),
    DisplaySettings("我的-屏幕显示"),
    AppVersionCheck("我的-检查更新"),
    FaqFeedback("我的-问题与反馈"), // 我的 - 问题与反馈
    AdCooperation("我的-广告合作"), // 我的 - 广告合作
    ArticleDetails("文章详情页"), // 文章详情页
    VideoDetail("视频详情页") // 视频详情页
}
