/*
 * Sets the pager view model's AI-summary expand flag from the article's configured default, but
 * only once the refresh version is nonzero.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

suspend fun detailPageContentViewAiSummary(
    dataRefreshVersionKey: Long,
    pagerViewModel: ArticleFragmentPageViewModel,
    articleDetailInfo: ArticleDetailInfo
) {
    // 数据刷新版本号为0时, 不更新AI总结信息
    // if dataRefreshVersionKey is 0, don't update AI summary info
    if (dataRefreshVersionKey == 0L) {
        return
    }
    // A missing summary, a missing config or a null defaultExpand all count as collapsed (false).
    pagerViewModel.updateAiSummaryExpand(
        articleDetailInfo.aiSummary?.aiSummaryConfig?.defaultExpand
            ?: false
    )
}
