/*
 * Lists the screens reported in screen_view tracking. Each one carries the Chinese page name that
 * getTypeName returns for the event.
 */
package com.zb.sph.zaobaochina.core.analytic.tracking.extras

/**
 * 埋点-记录页面（screen_view）
 */
enum class ScreenView(private val typeName: String) {
    Bookmark("我的-我的收藏"),
    ReadingDisplay("我的-阅读显示"),
    DisplaySettings("我的-屏幕显示"),
    AppVersionCheck("我的-检查更新"),
    FaqFeedback("我的-问题与反馈"),
    AdCooperation("我的-广告合作"),
    ArticleDetails("文章详情页"),
    VideoDetail("视频详情页"),
    AboutUs("我的-关于我们");

    fun getTypeName() = typeName
}
