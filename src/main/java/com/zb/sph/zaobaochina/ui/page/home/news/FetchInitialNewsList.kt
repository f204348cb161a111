/*
 * Starts the first-page load for a news list. Non-search pages load only when no cards are held
 * yet. Search pages reload whenever the page request id differs from the one stored under
 * search_request_id. Every load passes true for the full-screen check, false for the
 * special-effects refresh, and an empty completion callback.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.PageLoadFinishedInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel

/**
 * 获取初始新闻列表
 *
 * [uiState] 的新闻列表为空时拉取第一页，Search 模式下 requestId 变化时也重新拉取。
 */
suspend fun fetchInitialNewsList(
        /**
         * 模版参数类型
         */
        pageTemplateType: PageTemplateType,
        /**
         * 获取新闻列表方法
         */
        funGetNewsList: (isCheckListItemFullscreen: Boolean, isSpecialEffectsRefresh: Boolean, onLoadFinished: (PageLoadFinishedInfo) -> Unit) -> Unit,
        /**
         * 扩展参数
         */
        extraParams: PageTemplateExtraParams?,
        /**
         * NewsListViewModel
         */
        viewModel: NewsListViewModel,
        /**
         * 首页 UI 状态
         */
        uiState: State<NewsListUiState>
) {
    // A search page goes to the second branch even when it has cards. If the stored id equals
    // extraParams' id, nothing reloads. A null extraParams compares as null. Storing the new id
    // replaces the whole extras map with that one key.
    if (uiState.value.newsCardList.isEmpty() && pageTemplateType !is PageTemplateType.Search) {
        // 初始化拉取第一页数据
        funGetNewsList(
            true,
            false
        ) { }
    } else if (pageTemplateType is PageTemplateType.Search) {
        // 搜索页面，当requestID变更，才调用
        if (extraParams?.pageRequestId != uiState.value.extrasData["search_request_id"]) {
            // 更新参数
            with(viewModel) { updateUiState { (it as NewsListUiState).copy(extrasData = mapOf("search_request_id" to extraParams?.pageRequestId)) } }
            // 初始化拉取第一页数据
            funGetNewsList(
                true,
                false
            ) { }
        }
    }
}
