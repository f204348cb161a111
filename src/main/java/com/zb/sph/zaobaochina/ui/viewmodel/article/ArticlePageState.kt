/*
 * Holds an article page's state. It starts as Loading, and the load result, article detail,
 * recommended related items and poll card stay null until they are set.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo

data class ArticlePageState(
    val pageState: LoadState = LoadState.Loading,
    val dataLoadResult: DataLoadResult? = null,
    val articleDetailInfo: ArticleDetailInfo? = null,
    val recommendList: List<ArticleDetailInfo.RelatedInfo>? = null,
    val pollCardData: NewsCardInfo? = null
)
