/*
 * Loads one page of the bookmark list by passing the page index to the view model.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel

// region 收藏列表
internal suspend fun fetchBookmarkPage(
  viewModel: BookmarkListViewModel,
  pageIndex: Int,
) {
  viewModel.getBookmarkDataList(pageIndex)
}
// endregion
