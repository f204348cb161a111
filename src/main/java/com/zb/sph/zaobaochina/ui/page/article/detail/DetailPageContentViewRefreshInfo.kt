/*
 * Hands a non-null article detail to the pager view model; a null detail leaves the view model's
 * current info as it is.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

suspend fun detailPageContentViewRefreshInfo(
    articleDetailInfo: ArticleDetailInfo?,
    pagerViewModel: ArticleFragmentPageViewModel
) {
    articleDetailInfo?.let {
        pagerViewModel.updateArticleDetailInfo(it)
    }
}
