/*
 * Drives search over bookmarks of type 0, the value the bookmark list treats as read history.
 * loadAllBookmarks fills allBookmarks, and submitSearch copies the trimmed auto-suggest keyword
 * into searchKeyword after running the caller's callback and hiding the keyboard.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark

import android.app.Activity
import android.content.Context
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.utils.view.KeyboardUtils
import app.analytics5.AnalyticsTracker
import app.analytics3.StatisticsTracker

class HistorySearchViewModel(
    private val context: Context,
    private val bookmarkQuery: BookmarkQuery,
    private val analyzeTracker: AnalyticsTracker,
    private val pageStatisticsCreator: StatisticsTracker,
) : UiStateViewModel() {
    override val initialState: ViewModelMarker
        get() = HistorySearchUiState(null, null, listOf(), listOf(), listOf(), HistorySearchDisplayMode.Suggest)

    fun submitSearch(onRequest: () -> Unit) {
        val uiState = uiState.value as HistorySearchUiState
        // A null or whitespace-only keyword becomes empty and ends the call, so onRequest never
        // runs and searchKeyword keeps its old value.
        val keyword = uiState.autoSearchKeyword?.trim()?.toString() ?: ""
        if (keyword.isEmpty()) {
            return
        }
        onRequest()
        (context as? Activity)?.also {
            KeyboardUtils.hideKeyboard(it)
        }
        updateUiState { (it as HistorySearchUiState).copy(searchKeyword = keyword) }
    }

    suspend fun loadAllBookmarks() {
        val notSplitItems = bookmarkQuery.getAllBookmarksByType(0)
        updateUiState { (it as HistorySearchUiState).copy(allBookmarks = notSplitItems) }
    }
}
