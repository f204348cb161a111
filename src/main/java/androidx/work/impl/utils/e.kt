/*
 * Binds a list of ArticleDataInfo b to one of several updates chosen by a. Cases 1 to 3 return
 * state copies that carry b, and any a outside 0..3 returns whether b contains the argument.
 */
package androidx.work.impl.utils

import androidx.work.impl.WorkDatabase
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchUiState
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState

class e(@JvmField val b : List<ArticleDataInfo>, @JvmField val a : Int) : Function1<Any, Any> {

    override fun invoke(p1 : Any) : Any = when(a) {
        0 -> StatusRunnable.d(b, p1 as WorkDatabase)
        1 -> (p1 as BookmarkUiState).let {
                // Keep only the selected ids that are still present in the new list
                val list = it.selectedArticleIds.toMutableList()
                // intersect keeps the order of b and drops duplicate ids, so selected [x, y] with
                // new ids [y, z] leaves [y].
                val set = b.map { item -> item.documentId } intersect list.toSet()
                list.clear()
                list.addAll(set)
                // An empty b yields SuccessWithNoData, sets hasNewsData to false and turns edit
                // mode off, while a non-empty b keeps the current edit mode.
                it.copy(
                    pageState = if (b.isNotEmpty()) LoadState.Success else LoadState.SuccessWithNoData,
                    hasNewsData = b.isNotEmpty(),
                    isItemInEditMode = if (b.isEmpty()) false else it.isItemInEditMode,
                    selectedArticleIds = list,
                    newsDataList = b
                )
        }
        2 -> (p1 as HistorySearchUiState).copy(allBookmarks = b)
        3 -> (p1 as SearchUiState).copy(
            recommendNewsList = b
        )
        else -> (b as List<*>).contains(p1)
    }

}
