package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics

import weburl.WebUrlPatterns

/**
 * 页面类型
 */
enum class WebUrlType {
//   * @property Article 文章详情页->标签点击跳转
//   * @property Keywords 关键词列表
//   * @property Byline 作者id列表页
//   * @property Normal 其他
    Article, Keywords, Byline, Normal;

    companion object {
        /** Article, keywords and byline pages are checked in this order; anything else, or null, is Normal. */
        fun parse(url: String?): WebUrlType = when {
            url == null -> Normal
            WebUrlPatterns.articleUrlRegex.matches(url) -> Article
            WebUrlPatterns.keywordsUrlRegex.matches(url) -> Keywords
            WebUrlPatterns.bylineUrlRegex.matches(url) -> Byline
            else -> Normal
        }
    }
}
