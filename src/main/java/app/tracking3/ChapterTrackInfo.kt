/*
 * Holds analytics parameters for a page with a second-level site name and up to three chapter
 * levels. It joins them into a path string and writes item id and position through the inherited
 * AnalyticsParams methods.
 */
package app.tracking3

import app.device.AnalyticsParams

/**
 * 带站点名与各级章节信息的埋点参数
 */
open class ChapterTrackInfo: AnalyticsParams() {
    /**
     * 获取埋点页面参数，参数规则：二级站点名[::]chapter1[::]chapter2[::]chapter3，为空的章节不拼接
     */
    fun buildSitePath() = buildString {
        // A null site name adds nothing. Given site "Home", chapter1 "News", blank chapter2 and
        // chapter3 "Sport", the result is "Home::News::Sport".
        append(level2SiteName ?: "")
        if (!chapter1.isNullOrBlank()) {
            append("::$chapter1")
        }
        if (!chapter2.isNullOrBlank()) {
            append("::$chapter2")
        }
        if (!chapter3.isNullOrBlank()) {
            append("::$chapter3")
        }
    }

    var level2SiteName: String? = ""

    var chapter1: String? = ""

    var chapter2: String? = ""

    var chapter3: String? = ""

    /**
     * setItemId writes through putAll with a one-entry map, while setItemPosition uses putParam;
     * both use the key constants below.
     */
    fun setItemId(mItemId: String?) = putAll(
        mapOf(
            ITEM_ID to mItemId
        )
    )

    fun setItemPosition(itemPosition: Number?) = putParam(
        ITEM_POSITION, itemPosition
    )

    companion object {
        const val ITEM_ID = "item_id"
        const val ITEM_POSITION = "item_position"
        const val LEVEL2_SITE_NAME = "level2SiteName"
        const val CHAPTER1 = "chapter1"
        const val CHAPTER2 = "chapter2"
        const val CHAPTER3 = "chapter3"
        const val REL_ITEM_ID = "rel_item_id"
        const val REL_ITEM_URL = "rel_item_url"
    }
}
