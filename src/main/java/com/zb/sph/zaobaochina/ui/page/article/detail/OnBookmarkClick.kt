/*
 * Sets the bookmarks drawer flag to true; calling it again while the drawer is open changes
 * nothing.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

/**
 * 请求文章页打开书签抽屉
 * @param receiver 文章详情 ViewModel，负责维护书签抽屉可见状态
 */
fun ArticleDetailViewModel.onBookmarkClick() {
    updateUiState { copy(showBookmarksDrawer = true) }
}
