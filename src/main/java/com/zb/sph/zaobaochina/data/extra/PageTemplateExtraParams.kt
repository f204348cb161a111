/*
 * Holds optional parameters for a page template, such as search, keyword, site-map and tracking
 * details. Every field has a default, so callers set only what they need. pageRequestId defaults
 * to 0, not null.
 */
package com.zb.sph.zaobaochina.data.extra

import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchType

data class PageTemplateExtraParams(
    val newsFeedPath: String? = null,
    val searchKeyword: String? = null,
    val pageRequestId: Long? = 0L,
    val newsSearchType: NewsSearchType? = null,
    val codeOfKeyword: String? = null,
    val codeOfSiteMap: String? = null,
    val tagNameOfKeyword: String? = null,
    val newsColumnInfoForTracking: NewsColumnInfo? = null,
    val screenId: String? = null,
    val isIgnorePageName: Boolean = true,
    val linkInfo: LinkInfo? = null,
    val sceneId: String? = null
)
