package com.zb.sph.zaobaochina.ui.page.article.news

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleSearchViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.StateTransform

internal suspend fun ArticleSearchViewModel.initArticleNewsList(initialParams: ArticleNewsListPageInitParams) {
    // Seeds the UI state from the page's initial parameters.
    updateUiState(StateTransform(initialParams, 0))
}
