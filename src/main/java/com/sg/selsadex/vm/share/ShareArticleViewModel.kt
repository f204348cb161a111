/*
 * View model for sharing an article. It fetches article details through the news repository and
 * keeps the current article and its id as plain fields that callers set and read.
 */
package com.sg.selsadex.vm.share

import app.api.response.SuccessResult
import com.sg.selsadex.core.vm.BaseViewModel
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

/**
 * 个人分享文章 vm
 */
class ShareArticleViewModel(
    private val newsApiRepo: NewsApiRepo
) : BaseViewModel() {

    private var articleDetailInfo: ArticleDetailInfo? = null

    private var articleId: String? = null

    /**
     * Neither the articleId argument nor the loaded details are written to this view model's
     * fields. The caller keeps them through the setters.
     */
    fun loadArticleDetail(articleId: String,
                          callback: (ArticleDetailInfo?) -> Unit) {
        // Any result other than a success reaches the callback as null.
        newsApiRepo.getArticleDetail(articleId) { result ->
            callback((result as? SuccessResult<*>)?.data as? ArticleDetailInfo)
        }
    }

    fun getArticleDetailInfo(): ArticleDetailInfo? {
        return articleDetailInfo
    }

    fun setArticleDetailInfo(info: ArticleDetailInfo?) {
        articleDetailInfo = info;
    }

    fun getArticleId(): String? {
        return articleId
    }

    fun setArticleId(id: String?) {
        articleId = id
    }

}
