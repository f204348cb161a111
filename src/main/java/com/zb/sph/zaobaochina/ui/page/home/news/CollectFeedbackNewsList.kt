/*
 * Installs a NewsListLambda as the view model's news list callback. It is built from the coroutine
 * scope, a literal 0, the State wrapping the current feedback handler, and the view model itself.
 * Nothing here suspends.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.data.news.ExtraData
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 为 ViewModel 设置新闻列表数据回调
 */
suspend fun collectFeedbackNewsList(
        /**
         * NewsListViewModel
         */
        viewModel: NewsListViewModel,
        coroutineScope: CoroutineScope,
        currentOnFeedbackNewsListData: State<(newsList: List<NewsCardInfo>, authorInfo: NewsAuthorInfo?, extraData: ExtraData?) -> Unit>
) {
    viewModel.setNewsListCallback(NewsListLambda(
        coroutineScope,
        0,
        currentOnFeedbackNewsListData,
        viewModel
    ))
}
