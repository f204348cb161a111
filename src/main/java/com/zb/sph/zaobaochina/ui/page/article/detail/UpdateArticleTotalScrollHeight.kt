/*
 * Stores the given height in the pager view model as the article's total scroll height, with no
 * checks.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel

fun updateArticleTotalScrollHeight(pagerViewModel: ArticleFragmentPageViewModel, height: Int) {
    pagerViewModel.setArticleTotalScrollHeight(totalScrollHeight = height)
}
