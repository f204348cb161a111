/*
 * Describes the kinds of page a template can render. Column-based kinds are data classes that
 * carry a column and extra params. Fixed pages are data objects, and two of them are bound to a
 * template path. copyFrom rebuilds a column-based kind with replacement params, and toString
 * reports the name together with the template.
 */
package com.zb.sph.zaobaochina.data.extra

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

/**
 * templateName defaults to empty, so only ArticleDetail and ScreenShot name a real template.
 */
open class PageTemplateType(
    var name: String,
    var templateName: String = EMPTY_TEMPLATE_NAME,
    open var columnInfo: NewsColumnInfo? = null,
    open var extraParams: PageTemplateExtraParams? = null
) {
    companion object {
        const val EMPTY_TEMPLATE_NAME = ""

        const val ARTICLE_DETAIL_TEMPLATE_NAME = "article/article.html"
        const val ARTICLE_SHARE_TEMPLATE_NAME = "share/share.html"

        /**
         * Copies a column-based type with new extra params, keeping its own columnInfo when none is given.
         * Any other type yields [Unknown].
         */
        @JvmStatic
        fun copyFrom(
            type: PageTemplateType,
            columnInfo: NewsColumnInfo? = null,
            extraParams: PageTemplateExtraParams?
        ): PageTemplateType {
            // Example: copyFrom(Home(colA, p1), null, p2) gives Home(colA, p2), and passing colB
            // instead gives Home(colB, p2). extraParams is always replaced, even by null.
            return when (type) {
                is Home -> type.copy(columnInfo ?: type.columnInfo, extraParams)
                is HotRank -> type.copy(columnInfo ?: type.columnInfo, extraParams)
                is Search -> type.copy(columnInfo ?: type.columnInfo, extraParams)
                is Byline -> type.copy(columnInfo ?: type.columnInfo, extraParams)
                is Keyword -> type.copy(columnInfo ?: type.columnInfo, extraParams)
                is Listing -> type.copy(columnInfo ?: type.columnInfo, extraParams)
                else -> {
                    // Preview, History, WebView and the other fixed pages all land here, so a
                    // Preview's fullUrl is not carried over.
                    Unknown
                }
            }
        }
    }

    /**
     * As a data class, equals, hashCode and copy use only columnInfo and extraParams, not name or
     * templateName.
     */
    data class Search(
        override var columnInfo: NewsColumnInfo? = null,
        override var extraParams: PageTemplateExtraParams? = null
    ) : PageTemplateType(name = "Search", columnInfo = columnInfo)

    data class Home(
        override var columnInfo: NewsColumnInfo? = null,
        override var extraParams: PageTemplateExtraParams? = null
    ) : PageTemplateType(name = "Home", columnInfo = columnInfo)

    data class Byline(
        override var columnInfo: NewsColumnInfo? = null,
        override var extraParams: PageTemplateExtraParams? = null
    ) : PageTemplateType(name = "Byline", columnInfo = columnInfo)

    /**
     * The name string is "Keywords", which is what toString shows rather than the class name.
     */
    data class Keyword(
        override var columnInfo: NewsColumnInfo? = null,
        override var extraParams: PageTemplateExtraParams? = null
    ) : PageTemplateType(name = "Keywords", columnInfo = columnInfo)

    data class Listing(
        override var columnInfo: NewsColumnInfo? = null,
        override var extraParams: PageTemplateExtraParams? = null
    ) : PageTemplateType(name = "Listing", columnInfo = columnInfo)

    /**
     * The name string is "Ranking", not "HotRank".
     */
    data class HotRank(
        override var columnInfo: NewsColumnInfo? = null,
        override var extraParams: PageTemplateExtraParams? = null
    ) : PageTemplateType(name = "Ranking", columnInfo = columnInfo)

    data object History : PageTemplateType("History")

    data object Collection : PageTemplateType("Collection")

    /**
     * fullUrl lives only in this class; copyFrom returns Unknown for it.
     */
    data class Preview constructor(
        var fullUrl: String? = null,
        override var extraParams: PageTemplateExtraParams? = null
    ) : PageTemplateType("Preview")

    data object ArticleDetail : PageTemplateType("ArticleDetail", ARTICLE_DETAIL_TEMPLATE_NAME)

    data object ScreenShot : PageTemplateType("ScreenShot", ARTICLE_SHARE_TEMPLATE_NAME)

    data object WebView : PageTemplateType("webview")

    /**
     * With an empty name and template, toString yields "[]".
     */
    data object Unknown : PageTemplateType("")

    fun isFromSearch(): Boolean {
        return this is Search
    }

    fun isUnknown(): Boolean {
        return (this is Unknown)
    }

    /**
     * For example, ArticleDetail prints "ArticleDetail[article/article.html]" and Search prints
     * "Search[]".
     */
    override fun toString(): String {
        return "$name[$templateName]"
    }
}
