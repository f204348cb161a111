/*
 * Exposes updateAiSummaryExpand as a (Boolean) -> Unit callback bound to this view model instance.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

@Suppress("FunctionName")
internal fun ArticleFragmentPageViewModel.SetIsAiSummaryExpandFunction():
        (Boolean) -> Unit = ::updateAiSummaryExpand
