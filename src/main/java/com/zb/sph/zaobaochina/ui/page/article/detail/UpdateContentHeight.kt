/*
 * Hands a new HTML body height to the page view model unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

fun updateContentHeight(viewModel: ArticleFragmentPageViewModel, height: Int) {
    viewModel.updateHtmlBodyHeight(height)
}
