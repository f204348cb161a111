/*
 * Exposes trackAiSummaryVisible as a no-argument callback bound to this view model instance.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

@Suppress("FunctionName")
internal fun ArticleFragmentPageViewModel.TrackAiSummaryVisibleFunction(): () -> Unit =
        ::trackAiSummaryVisible
