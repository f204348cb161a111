/*
 * Backs a bookmark list page where, for deletions, type 0 is treated as read history and 1 as
 * collections. getBookmarkDataList loads bookmarks from BookmarkQuery into the UI state and
 * rebuilds articleEntities. deleteBookmarks removes either one pending article or the selected set
 * through the companion helpers, which update the store and return the new state; buildDeleteAlert
 * prepares the confirmation text before that.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark

import android.annotation.SuppressLint
import android.content.Context
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByViewModel

class BookmarkListViewModel(
    private val context: Context,
    private val bookmarkQuery: BookmarkQuery,
) : UiStateViewModel() {
    /**
     * Headlines of non-interactive bookmarks from the last load; getArticleEntities returns this
     * same list, so its contents change on each reload.
     */
    private val articleEntities = arrayListOf<NewsArticleListInfo>()

    @SuppressLint("StringFormatInvalid")
    fun deleteBookmarks(type: Int) {
        // A pending single-article deletion wins over the selection, but only while that article
        // is still in the shown list, and that path shows no snackbar.
        val uiState = uiState.value as BookmarkUiState
        if (uiState.willDeleteArticleId != null
            && uiState.newsDataList.count {
                it.documentId == uiState.willDeleteArticleId
            } > 0
        ) {
            updateUiState { removeWillDeleteBookmark(type, this, it as BookmarkUiState) }
            return
        }
        // With nothing selected, only a hint is shown and the state is unchanged.
        if (uiState.selectedArticleIds.isEmpty()) {
            showSnackBarResByViewModel(context, R.string.bookmark_page_none_will_delete)
            return
        }
        updateUiState { removeSelectedBookmarks(type, it as BookmarkUiState, this) }
        // The page title is the format argument: read history for type 0, collections for any
        // other type.
        showSnackBarResByViewModel(
            context,
            R.string.bookmark_page_tips_delete_success,
            context.getString(if (type == 0) R.string.bookmark_page_read_history_title else R.string.bookmark_page_collection_title)
        )
    }

    fun getArticleEntities(): List<NewsArticleListInfo> {
        return articleEntities
    }

    suspend fun getBookmarkDataList(type: Int): Boolean {
        val newList: List<ArticleDataInfo> =
            bookmarkQuery.getAllBookmarksByType(type)
        // An empty result maps to SuccessWithNoData and hasNewsData false; any item gives Success.
        updateUiState { uiState ->
            val pageState = if (newList.isEmpty()) LoadState.SuccessWithNoData else LoadState.Success
            (uiState as BookmarkUiState).copy(newsDataList = newList, hasNewsData = newList.isNotEmpty(), pageState = pageState)
        }
        // Interactive news is dropped; the first flag is false only at index 0, the second only at
        // the last remaining index. Three items give (false,true), (true,true), (true,false); one
        // item gives (false,false).
        val filterInteractive =
            newList
                .filterNot { it.isInteractiveNews() }
                .mapIndexed { index, item ->
                    NewsArticleListInfo(item.documentId, item.headline, null, index != 0, index != newList.count { !it.isInteractiveNews() } - 1)
                }
                .toList()
        articleEntities.clear()
        articleEntities.addAll(filterInteractive)
        // Interactive items count too, so this can be true while articleEntities is empty.
        return newList.isNotEmpty()
    }

    override val initialState: ViewModelMarker
        get() = BookmarkUiState(false, "", null, false, LoadState.Loading, false, false, emptyList(), emptyList())

    companion object {
        /**
         * Remove the selected items.
         *
         * @param type Bookmark list type: 0 for read history, 1 for collections.
         * @param viewModel ViewModel to persist and remove bookmarks.
         * @param uiState Current state.
         */
        fun removeSelectedBookmarks(type: Int, uiState: BookmarkUiState, viewModel: BookmarkListViewModel): BookmarkUiState {
            val currList = uiState.newsDataList.toMutableList()
            var isAllSelected = uiState.isAllSelected
            var isStillHasData = uiState.hasNewsData
            var pageState = uiState.pageState
            uiState.selectedArticleIds.toMutableList().also { selected ->
                selected.forEach { articleId ->
                    if (type == 1) {
                        // For collections the store is touched only for ids still shown; for other
                        // types removeHistory runs for every selected id.
                        if (currList.firstOrNull { it.documentId == articleId } != null) viewModel.bookmarkQuery.removeCollect(articleId)
                    } else {
                        viewModel.bookmarkQuery.removeHistory(articleId)
                    }
                }
                currList.removeAll { selected.contains(it.documentId) }
                // An emptied list switches to SuccessWithNoData and clears hasNewsData and
                // isAllSelected.
                if (currList.isEmpty()) {
                    pageState = LoadState.SuccessWithNoData
                    isStillHasData = false
                    isAllSelected = false
                }
                selected.clear()
            }
            // Always returns an empty selection and a closed dialog.
            return uiState.copy(
                newsDataList = currList,
                selectedArticleIds = uiState.selectedArticleIds.toMutableList().apply { clear() },
                pageState = pageState,
                hasNewsData = isStillHasData,
                isAllSelected = isAllSelected,
                alertDialogVisible = false)
        }

        // Removes the id in willDeleteArticleId from the list and the store (removeCollect for
        // type 1, removeHistory otherwise), then clears that id; an emptied list gets the same
        // flags as in removeSelectedBookmarks.
        private fun removeWillDeleteBookmark(type: Int, viewModel: BookmarkListViewModel, uiState: BookmarkUiState): BookmarkUiState {
            var willDeleteArticleId: String? = uiState.willDeleteArticleId
            val newList = uiState.newsDataList.toMutableList()
            newList.removeAll { it.documentId == willDeleteArticleId }
            willDeleteArticleId?.also {
                if (type == 1) viewModel.bookmarkQuery.removeCollect(it) else viewModel.bookmarkQuery.removeHistory(it)
                willDeleteArticleId = null
            }
            var isAllSelected = uiState.isAllSelected
            var isStillHasData = uiState.hasNewsData
            val pageState = if (newList.isEmpty()) {
                isAllSelected = false
                isStillHasData = false
                LoadState.SuccessWithNoData
            } else uiState.pageState
            return uiState.copy(
                willDeleteArticleId = willDeleteArticleId,
                newsDataList = newList,
                pageState = pageState,
                hasNewsData = isStillHasData,
                isAllSelected = isAllSelected,
                alertDialogVisible = false
            )
        }

        // Clearing willDeleteArticleId makes the next deleteBookmarks call take the selection
        // path.
        fun buildDeleteAlert(type: Int, uiState: BookmarkUiState, viewModel: BookmarkListViewModel): BookmarkUiState {
            val alertContent = viewModel.context.getString(
                if (type == 0) {
                    R.string.dialog_confirm_delete_multi_history_content
                } else R.string.dialog_confirm_delete_multi_collection_content,
                uiState.selectedArticleIds.size
            )
            return uiState.copy(alertDialogVisible = true, alertDialogText = alertContent, willDeleteArticleId = null)
        }
    }
}
