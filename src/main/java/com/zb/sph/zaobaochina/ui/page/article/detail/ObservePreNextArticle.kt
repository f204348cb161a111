/*
 * On each page change, asks the page cache to preload up to two pages on each side, then publishes
 * the neighbouring list entries as the previous/next article pair. Any exception during a pass is
 * swallowed, so collection keeps running.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.zb.sph.zaobaochina.app.manager.PageViewModelCache
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 结合当前页位置触发预加载并同步上一篇/下一篇文章
 * @param pagerState 详情页当前滚动状态，用于读取页码信息
 * @param pagerViewModelManager 页面级 ViewModel 管理器
 * @param uiState 提供文章列表
 * @param preNextArticle 上一篇与下一篇文章
 */
suspend fun observePreNextArticle(
    pagerState: PagerState,
    pagerViewModelManager: State<PageViewModelCache>,
    uiState: State<ArticleUiState>,
    preNextArticle: MutableState<Pair<NewsArticleListInfo?, NewsArticleListInfo?>>
) {
    snapshotFlow { pagerState.currentPage }
        .distinctUntilChanged()
        .collectLatest { page ->
            try {
                val total = pagerState.pageCount
                // Pages outside 0 until pageCount are ignored, and the earlier pair stays in
                // place.
                if (page !in 0 until total) {
                    return@collectLatest
                }
                // 预加载当前页周围的页面
                val preloadRange = -2..2 // 预加载前后各2页
                for (offset in preloadRange) {
                    val targetPage = page + offset
                    // Example: on page 1 of 10 this preloads pages 0, 2 and 3; page -1 is out of
                    // range and page 1 is the current page.
                    if (targetPage in 0 until total && targetPage != page) {
                        pagerViewModelManager.value.preload(targetPage)
                    }
                }
                // With a single page the pair is never updated, so it keeps its earlier value.
                if (total > 1) {
                    // Entries are read from uiState's list by pager index, and getOrNull gives
                    // null wherever the list is shorter than the pager.
                    val pair = when (page) {
                        0 -> Pair(null, uiState.value.articleInfoList.getOrNull(1))
                        total - 1 -> Pair(uiState.value.articleInfoList.getOrNull(page - 1), null)
                        else -> Pair(
                            uiState.value.articleInfoList.getOrNull(page - 1),
                            uiState.value.articleInfoList.getOrNull(page + 1)
                        )
                    }
                    preNextArticle.value = pair
                }
            } catch (_: Throwable) {
            }
        }
}
