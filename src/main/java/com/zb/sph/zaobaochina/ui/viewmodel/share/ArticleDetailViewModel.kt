package com.zb.sph.zaobaochina.ui.viewmodel.share

import app.api.response.ApiErrorBase
import com.sg.selsadex.zb.network.core.launchHttpApiRequest
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.api.repo.getArticleDetailInfo
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

/**
 * loadArticleDetail hands the result to onResult only; the caller stores the detail. The articleId
 * parameter shadows the property and is never stored in it.
 */
class ArticleDetailViewModel(private val newsApiRepo: NewsApiRepo) : SsidViewModel() {
    var articleDetailInfo: ArticleDetailInfo? = null
    var articleId: String? = null

    fun loadArticleDetail(articleId: String, onResult: (ApiErrorBase) -> Unit) {
        launchHttpApiRequest({ newsApiRepo.getArticleDetailInfo(articleId, false) }, onResult)
    }
}
