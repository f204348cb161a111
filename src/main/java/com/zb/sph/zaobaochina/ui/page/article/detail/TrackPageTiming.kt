/*
 * Once rendering has finished, tells the pager view model whether this page is the page-timing
 * target; before that, nothing is sent.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

fun trackPageTiming(
    pagerViewModel: ArticleFragmentPageViewModel,
    allowPageTimingTrack: Boolean,
    isPageRenderFinished: MutableState<Boolean>,
) {
    if (!isPageRenderFinished.value) return
    pagerViewModel.setIsTargetArticleFragmentPage(isTarget = allowPageTimingTrack)
}
