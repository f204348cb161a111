/*
 * Handles one observed scroll offset: it is logged and stored as the current scroll value, and the
 * snapshot is updated too while the consume flag is set.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import logging.AppLogger
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

internal fun handleScrollOffsetSnapshot(
    offset: Int,
    pagerViewModel: ArticleFragmentPageViewModel,
    articleId: androidx.compose.runtime.State<String>,
) {
    AppLogger.e("ArticleFragmentPage", "文章执行了设置还原滚动进度条的操作！")
    pagerViewModel.setArticleCurrentScrollValue(offset)

    // When the flag is false, only the current value changes and the snapshot keeps its earlier
    // offset.
    if (pagerViewModel.isConsumePageScrollOffset.value) {
        AppLogger.e("ArticleFragmentPage", "文章(${articleId.value}) 调用updateScrollOffsetSnapshot2")
        pagerViewModel.updateScrollOffsetSnapshot(offset)
    }
}
