/*
 * Holds the optional inputs a news list page starts with; any of them may be null.
 */
package com.zb.sph.zaobaochina.ui.page.article.news

import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

data class ArticleNewsListPageInitParams(
    val title: String?,
    val linkInfo: LinkInfo?,
    val newsColumnInfos: List<NewsColumnInfo>?,
    val sceneId: String?,
)
