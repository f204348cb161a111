package com.sg.selsadex.vm.share

import com.sg.selsadex.api.repo.NewsApiRepo
import com.sg.selsadex.api.resp.details.ArticleDetailInfo
import com.sg.selsadex.core.vm.BaseViewModel

/**
 * 个人分享文章 vm
 */
class ShareArticleViewModel(
    private val newsApiRepo: NewsApiRepo
) : BaseViewModel() {

    /**
     * Stays null until setArticleDetailInfo is called; loadArticleDetail never fills it.
     */
    private var articleDetailInfo: ArticleDetailInfo? = null

    private var articleId: String? = null

    /**
     * The result, possibly null, goes only to the callback and is not stored here.
     */
    fun loadArticleDetail(articleId: String,
                          callback: (ArticleDetailInfo?) -> Unit) {
        newsApiRepo.fetchArticleDetail(this, articleId, callback)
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
