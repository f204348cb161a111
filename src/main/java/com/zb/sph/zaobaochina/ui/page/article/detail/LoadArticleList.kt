package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

/**
 * 将起始文章 ID 与文章列表交给 ViewModel 加载
 * @param viewModel 文章详情的 ViewModel
 * @param initialArticleId 起始文章 ID
 * @param articleInfoList 当前可用的文章摘要列表
 */
fun loadArticleList(
    viewModel: ArticleDetailViewModel,
    initialArticleId: String,
    articleInfoList: List<NewsArticleListInfo>
) {
    // An empty list is passed through as is; no check happens here.
    viewModel.ensureArticleLoaded(initialArticleId, articleInfoList)
}
