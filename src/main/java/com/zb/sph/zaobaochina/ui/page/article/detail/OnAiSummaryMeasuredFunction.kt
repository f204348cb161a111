/*
 * Adapts onAiSummaryMeasured into an (isExpanded, height) callback, swapping the arguments to the
 * view model's (height, isExpanded) order.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

@Suppress("FunctionName")
internal fun ArticleFragmentPageViewModel.OnAiSummaryMeasuredFunction(): (Boolean, Int) -> Unit =
        { isExpanded, height -> onAiSummaryMeasured(height, isExpanded) }
