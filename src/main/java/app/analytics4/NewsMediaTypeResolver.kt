/*
 * Scans NewsMediaType entries in declaration order using exact, case-sensitive comparison, so on
 * duplicate values the earliest entry wins.
 */
package app.analytics4

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.NewsMediaType

object NewsMediaTypeResolver {

    /**
     * 根据 value 查找对应的新闻媒体类型，找不到时返回 DEFAULT
     */
    fun fromValue(value: String): NewsMediaType =
        NewsMediaType.entries.firstOrNull { it.value == value } ?: NewsMediaType.DEFAULT

}
