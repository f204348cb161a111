/*
 * Runs one of many single-argument actions selected by kind, with the stored index as the common
 * parameter. Most branches take an immutable UI state and return a copy in which index picks a
 * tab, item, page, speed or caption. Other branches forward index together with a database,
 * connection or request value to helper functions, or set fields on a tracker. Lists are copied
 * before they are changed, so the incoming state object is not altered. Kind 23 throws, and any
 * kind above 23 formats a function result as hex.
 */
package androidx.compose.foundation.lazy.staggeredgrid

import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.impl.model.WorkSpecDao_Impl
import coil3.network.o
import coil3.request.j
import coil3.util.f
import coil3.w
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.feedback.FeedbackTypeInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleGalleryState
import com.zb.sph.zaobaochina.ui.viewmodel.article.VideoUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.UiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackSubmitUiState
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState
import app.analytics3.StatisticsTracker

class l_2(
    @JvmField val index: Int,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 to the type it expects, so a mismatched kind and argument end in a
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> LazyStaggeredGridMeasureResultKt.a(index, p1 as LazyStaggeredGridItemInfo)
        1 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.H(index, p1 as SupportSQLiteDatabase)
        2 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.P(index, p1 as SupportSQLiteDatabase)
        3 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e0(index, p1 as SupportSQLiteDatabase)
        4 -> WorkSpecDao_Impl.g(index, p1 as SQLiteConnection)
        5 -> WorkSpecDao_Impl.C(index, p1 as SQLiteConnection)
        // Kinds 6, 7 and 8 share one path and differ only by the kind value.
        6, 7, 8 -> w.c(f.a((p1 as j).c(), index))
        9 -> {
            p1 as StatisticsTracker
            // index 1 selects the bookmark screen name, and any other value selects history; both
            // section and level-2 site name are set to the same value.
            if (index == 1) {
                p1.setSection(ScreenName.BOOKMARK.getValue())
                p1.setLevel2SiteName(ScreenName.BOOKMARK.getValue())
            } else {
                p1.setSection(ScreenName.HISTORY.getValue())
                p1.setLevel2SiteName(ScreenName.HISTORY.getValue())
            }
        }
        10 -> (p1 as FeedbackSubmitUiState).copy(selectedTypeIndex = index)
        11 -> {
            val uiStateRef = p1 as FeedbackSubmitUiState
            // removeAt throws IndexOutOfBoundsException when index is outside the copied image
            // list.
            val entries = ArrayList(uiStateRef.feedbackImageList)
            entries.removeAt(index)
            uiStateRef.copy(feedbackImageList = entries)
        }
        12 -> {
            val stateHostRef = p1 as ArticleGalleryState
            // The page label is one-based: index 0 with 5 images gives "1/5". If galleryInfo or
            // its images are null, the total is printed as null.
            val pageNumber = index + 1
            val galleryIndexStateHolder = stateHostRef.galleryInfo
            val totalPages = galleryIndexStateHolder?.images?.size
            stateHostRef.copyWithTitle("$pageNumber/$totalPages")
        }
        13 -> {
            val settingsRef = p1 as VideoUiState
            // Only playSpeedIndex takes the new value; the dialog flag is passed through as it
            // was.
            settingsRef.copy(speedDialogVisible = settingsRef.speedDialogVisible, playSpeedIndex = index)
        }
        14 -> {
            val videoUiStateHolder = p1 as VideoUiState
            videoUiStateHolder.copy(captionDialogVisible = videoUiStateHolder.captionDialogVisible, playCaptionsIndex = index)
        }
        15 -> {
            val homeUiStateHolder = p1 as HomeUiState
            val homeIndexNewsColumnInfos = homeUiStateHolder.homeIndexNewsColumnInfos
            // The index is clamped to the tab range: with 3 tabs, 7 becomes 2 and -1 becomes 0,
            // and an empty list gives 0.
            val hostRef = (if (homeIndexNewsColumnInfos.isEmpty() || index < 0) 0 else if (index > homeIndexNewsColumnInfos.lastIndex) homeIndexNewsColumnInfos.lastIndex else index).let { if (it < 0) 0 else it }
            homeUiStateHolder.copy(homeIndexTabSelectedIndex = hostRef)
        }
        16 -> {
            val homeIndexUiStateData = p1 as NewsListUiState
            val newsItemListData = ArrayList(homeIndexUiStateData.newsCardList)
            // index 1 marks an error: the list is cleared, hasMoreData becomes false, loadState
            // becomes Error and the refresh time is stamped now. Any other value keeps the list,
            // uses Success and keeps the old time.
            if (index == 1) {
                newsItemListData.clear()
            }
            val isError = index == 1
            homeIndexUiStateData.copy(
                hasMoreData = !isError,
                loadState = if (isError) LoadState.Error else LoadState.Success,
                newsCardList = newsItemListData,
                newsCardListRefreshTime = if (isError) System.currentTimeMillis() else homeIndexUiStateData.newsCardListRefreshTime
            )
        }
        17 -> {
            val state = p1 as UiState
            // With no columns, the same state instance is returned unchanged.
            if (state.newsColumnInfos.isEmpty()) {
                state
            } else {
                // A null currentTabIndex counts as 0, and the result is clamped to the valid
                // parent range.
                val parentIndex = (state.currentTabIndex ?: 0).coerceIn(0, state.newsColumnInfos.lastIndex)
                val parent = o.b(parentIndex, state.newsColumnInfos)
                // The child index is clamped to the parent's child count, so 9 with 4 children
                // gives 3. It is null when the parent has no children; the map returned by o.c
                // replaces the stored one.
                val childIndex = if (parent.getChildrenSize() > 0) index.coerceIn(0, parent.getChildrenSize() - 1) else null
                state.copy(
                    currentTabIndex = parentIndex,
                    childTabIndex = childIndex,
                    childTabIndexByParentKey = o.c(state.childTabIndexByParentKey, parent.getParentKey(), parent.getChildrenSize(), childIndex)
                )
            }
        }
        18 -> {
            val previousState = p1 as UiState
            val newsColumnInfosList = previousState.newsColumnInfos
            if (newsColumnInfosList.isEmpty()) {
                previousState
            } else {
                val lastValidIndex = index.coerceIn(0, newsColumnInfosList.lastIndex)
                val currentSelectedIndex = previousState.currentTabIndex
                // A selection counts as changed when no tab was selected before or when the
                // clamped index differs from the current one.
                val selectionChanged = currentSelectedIndex == null || currentSelectedIndex != lastValidIndex
                val targetParent = o.b(lastValidIndex, newsColumnInfosList)
                val selectedChild = if (targetParent.getChildrenSize() > 0) {
                    // When switching parent, the child comes from that parent's entry in the map
                    // and is null if there is none. When staying, the current childTabIndex is
                    // kept. Both are clamped: a stored 5 with 3 children becomes 2.
                    if (selectionChanged) {
                        previousState.childTabIndexByParentKey[targetParent.getParentKey()]?.coerceIn(0, targetParent.getChildrenSize() - 1)
                    } else {
                        previousState.childTabIndex?.coerceIn(0, targetParent.getChildrenSize() - 1)
                    }
                } else null
                val updatedSelectionMap = previousState.childTabIndexByParentKey
                previousState.copy(
                    currentTabIndex = lastValidIndex,
                    childTabIndex = selectedChild,
                    childTabIndexByParentKey = o.c(updatedSelectionMap, targetParent.getParentKey(), targetParent.getChildrenSize(), selectedChild)
                )
            }
        }
        19 -> {
            val faqState = p1 as FaqUiState
            val faqQuestionsList = ArrayList(faqState.faqMoreQuestions)
            val updatedQuestionInfos = ArrayList<FeedbackTypeInfo>(faqQuestionsList.size)
            // This gives accordion behavior: the entry at index flips its expanded flag and every
            // other entry is collapsed, and an index out of range collapses them all.
            faqQuestionsList.forEachIndexed { itemIndex, questionInfoHolder ->
                if (itemIndex == index) {
                    updatedQuestionInfos.add(questionInfoHolder.copy(isMaximization = !questionInfoHolder.isMaximization))
                } else {
                    updatedQuestionInfos.add(questionInfoHolder.copy(isMaximization = false))
                }
            }
            faqQuestionsList.clear()
            faqQuestionsList.addAll(updatedQuestionInfos)
            faqState.copy(faqMoreQuestions = faqQuestionsList)
        }
        20 -> {
            val feedbackHistoryStateRef = p1 as FeedbackHistoryUiState
            val feedbackInfos = ArrayList(feedbackHistoryStateRef.feedbackList)
            // An index out of range leaves the entries as they were, but a new copy of the state
            // is still returned.
            if (index in feedbackInfos.indices) {
                val selectedFeedback = feedbackInfos[index]
                feedbackInfos[index] = selectedFeedback.copy(isRead = false)
            }
            feedbackHistoryStateRef.copy(feedbackList = feedbackInfos)
        }
        21 -> (p1 as SearchUiState).copy(tabSelectedIndex = index)
        22 -> {
            val showMenuStateRef = p1 as NewsListUiState
            showMenuStateRef.copy(extrasData = index)
        }
        // Kind 23 throws for any p1, and the message includes the stored index.
        23 -> throw IndexOutOfBoundsException("Collection doesn't contain element at index $index.")
        else -> {
            // 转换结果格式化为至少两位的十六进制字符串
            val hex = Integer.toHexString(((p1 as (Int) -> Any?)(index) as Number).toInt())
            // For example, 10 gives "a", which becomes "0a", and 255 stays "ff". A negative result
            // produces eight hex digits, so -1 gives "ffffffff".
            if (hex.length == 1) "0$hex" else hex
        }
    }
}
