/*
 * Holds one immutable snapshot of page analytics context, whose fields all default to empty. It
 * turns that snapshot into "::"-joined screen-name strings and into a hybrid params object.
 */
package app.analytics3

import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

data class PageStatisticsState(
    val level2SiteName: String = "",
    val chapter1: String = "",
    val chapter2: String = "",
    val chapter3: String = "",
    val keyword: String = "",
    val pageName: String = "",
    val position: String = "",
    val clickReference: String = "",
    val cueArticleId: String = "",
    val screenId: String = ""
) {
    /**
     * Chapter2 and chapter3 count only outside article detail. For example, site "A" with chapters
     * "B", "C", "" gives "A::B::C", or "A::B" when isArticleDetail is true.
     */
    fun buildScreenName(isArticleDetail: Boolean): String {
        // Only chapter2 is tested in this branch, so a blank chapter1 still leaves an empty
        // segment: chapters "", "C" give "A::::C".
        return if (chapter2.isNotBlank() && !isArticleDetail) {
            if (chapter3.isNotBlank()) {
                "$level2SiteName::$chapter1::$chapter2::$chapter3"
            } else {
                "$level2SiteName::$chapter1::$chapter2"
            }
        } else if (chapter1.isNotBlank()) {
            "$level2SiteName::$chapter1"
        } else {
            level2SiteName
        }
    }

    /**
     * Unlike buildScreenName, each blank chapter is skipped on its own, so chapters "", "C", "D"
     * give "A::C::D". The page name is appended last unless isArticle.
     */
    fun buildFullPath(isArticle: Boolean): String {
        val path = StringBuilder(level2SiteName)
        if (chapter1.isNotBlank()) path.append("::$chapter1")
        if (chapter2.isNotBlank()) path.append("::$chapter2")
        if (chapter3.isNotBlank()) path.append("::$chapter3")
        if (pageName.isNotBlank() && !isArticle) path.append("::$pageName")
        return path.toString()
    }

    /**
     * clickReference travels as from; cueArticleId and screenId are not carried over.
     */
    fun toHybridInfo(): HybridAnalyticsParamsInfo {
        return HybridAnalyticsParamsInfo(
            level2SiteName = level2SiteName,
            chapter1 = chapter1,
            chapter2 = chapter2,
            chapter3 = chapter3,
            pageName = pageName,
            keyword = keyword,
            position = position,
            from = clickReference,
        )
    }
}
