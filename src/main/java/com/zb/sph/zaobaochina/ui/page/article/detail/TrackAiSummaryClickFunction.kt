/*
 * Exposes trackAiSummaryClick as a callback taking an ArticleAISummaryClickParamsInfo.Action,
 * bound to this view model so every click is tracked there.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.core.analytic.tracking.params.ArticleAISummaryClickParamsInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

@Suppress("FunctionName")
internal fun ArticleFragmentPageViewModel.TrackAiSummaryClickFunction():
        (ArticleAISummaryClickParamsInfo.Action) -> Unit = ::trackAiSummaryClick
