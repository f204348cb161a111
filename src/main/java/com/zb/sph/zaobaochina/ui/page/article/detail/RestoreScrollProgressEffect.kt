package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * 页面恢复时还原滚动进度的效果
 */
class RestoreScrollProgressEffect(
    private val scope: CoroutineScope,
    private val isScrollRestored: MutableState<Boolean>,
    private val viewModel: ArticleFragmentPageViewModel,
    private val articleId: State<String>,
    private val restoreRequestVersion: MutableIntState,
    private val scrollState: ScrollState,
    private val isPagerVisible: Boolean,
    private val articleInfo: ArticleDetailInfo?,
) : Function1<LifecycleResumePauseEffectScope, LifecyclePauseOrDisposeEffectResult> {

    /**
     * This runs on every resume. The flag is cleared synchronously before the coroutine is
     * launched, so readers in this frame see false.
     */
    override fun invoke(self: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        AppLogger.e("ArticleFragmentPage", "文章执行了还原滚动进度条的操作！")
        // 先重置滚动进度恢复状态
        isScrollRestored.value = false
        // The restore runs asynchronously in scope and can finish after this method returns: the
        // article's saved record is read back and restoreRequestVersion moves on.
        scope.launch {
            // 通过还原滚动进度条的操作来恢复内容滚动的状态
            restoreArticleAfterDelay(viewModel, articleId, restoreRequestVersion)
        }
        // The pause effect shares the same flag and article id, so on pause it sees whatever the
        // resume side set.
        return PagerPauseEffect(self, viewModel, scrollState, isPagerVisible, articleInfo, isScrollRestored, articleId)
    }
}
