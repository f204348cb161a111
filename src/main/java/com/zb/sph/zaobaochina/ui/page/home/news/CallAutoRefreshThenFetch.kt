package com.zb.sph.zaobaochina.ui.page.home.news

import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.data.news.PageLoadFinishedInfo
import com.zb.sph.zaobaochina.utils.view.callAutoRefresh

/**
 * 调用自动刷新并获取列表数据
 */
suspend fun callAutoRefreshThenFetch(
        /**
         * 组件滚动，下拉刷新状态
         */
        refreshState: UltraSwipeRefreshState,
        /**
         * 获取新闻列表方法
         */
        funGetNewsList: (isCheckListItemFullscreen: Boolean, isSpecialEffectsRefresh: Boolean, onLoadFinished: (PageLoadFinishedInfo) -> Unit) -> Unit
) {
    // 触发自动刷新
    callAutoRefresh(refreshState)
    // 拉取列表数据，完成后结束刷新状态
    funGetNewsList(
        true,
        false
    ) { refreshState.isRefreshing = false }
}
