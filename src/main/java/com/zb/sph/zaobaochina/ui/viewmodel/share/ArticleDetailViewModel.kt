package com.zb.sph.zaobaochina.ui.viewmodel.share

import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import app.callback.ActionDispatcher

/**
 * The view model passes itself to the repo. The articleId parameter shadows the property and is
 * never stored in it.
 */
class ArticleDetailViewModel(private val newsApiRepo: NewsApiRepo) : SsidViewModel() {
    var articleDetailInfo: ArticleDetailInfo? = null
    var articleId: String? = null

    fun loadArticleDetail(articleId: String, dispatcher: ActionDispatcher) {
        newsApiRepo.getArticleDetailInfo(articleId, this, dispatcher)
    }
}
