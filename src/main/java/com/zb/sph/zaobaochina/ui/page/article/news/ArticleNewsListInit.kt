/*
 * Stores the news-list init params in the search view model's state and copies their title. The
 * state must be an `ArticleState`, or the cast throws.
 */
package com.zb.sph.zaobaochina.ui.page.article.news

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleState

internal suspend fun ArticleSearchViewModel.initArticleNewsList(initialParams: ArticleNewsListPageInitParams) {
    updateUiState { (it as ArticleState).copy(initialParams = initialParams, title = initialParams.title) }
}
