package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics

/**
 * 页面类型
 */
enum class WebUrlType {
//   * @property Article 文章详情页->标签点击跳转
//   * @property Keywords 关键词列表
//   * @property Byline 作者id列表页
//   * @property Normal 其他
    Article, Keywords, Byline, Normal;

    /**
     * This empty companion object allows extension functions to be declared on WebUrlType itself.
     */
    companion object
}
