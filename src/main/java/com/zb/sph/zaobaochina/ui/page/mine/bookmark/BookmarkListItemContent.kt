/*
 * Renders one row of the bookmark or history list: an optional date header, then a news card built
 * by NewsCardFactory and drawn through NewsCardViewDefaults.renderCardView. The card comes from
 * items at the given index. Edit mode, the selected ids and the last index are read from uiState
 * while composing, so a change in that state recomposes the row. pageIndex picks the page
 * template, and listState supplies both the scrolling flag and the click forwarder.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.core.objbox.table.DecoratedNewsCard
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkUiState
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import dimens.LocalDimens

class BookmarkListItemContent(
    private val items: List<DecoratedNewsCard>,
    private val pageIndex: Int,
    private val listState: LazyListState,
    private val newsCardEventHandler: NewsCardEventHandler,
    private val uiState: State<BookmarkUiState>,
    private val firstVisibleItemIndex: State<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val decoratedCard: DecoratedNewsCard = items[index]
        val newsCardInfo: NewsCardInfo = decoratedCard.card
        val header = decoratedCard.headerText
        if (!header.isNullOrEmpty()) {
            HistoryDateHeaderView(header, index == 0)
        }
        val template = newsCardInfo.getNewsCardType()
        val cardView: NewsCardRenderer = NewsCardFactory.createCardView(template, newsCardInfo)
        // The index is checked against newsDataList in uiState; the final row gets lastItemSpacing
        // below it, and every other row gets itemSpacing.
        val isLastItem: Boolean = index == uiState.value.newsDataList.lastIndex
        val bottomPadding = if (isLastItem) {
            LocalDimens.current.lastItemSpacing
        } else {
            LocalDimens.current.itemSpacing
        }
        val modifier = Modifier.padding(bottom = bottomPadding)
        // Page 0 is tagged Collection, and any other index is tagged History.
        val pageName = if (pageIndex == 0) {
            PageTemplateType.Collection
        } else {
            PageTemplateType.History
        }
        NewsCardViewDefaults.renderCardView(
            modifier = modifier,
            item = RootItem(pageName, index, null),
            position = index,
            isScrolling = listState.isScrollInProgress,
            isHeaderHidden = header.isNullOrEmpty(),
            extras = buildMap {
                // Outside edit mode a card may offer delete. In edit mode delete is off and the
                // card is told to show a selection control instead.
                put("allow_delete", !uiState.value.isItemInEditMode)
                if (uiState.value.isItemInEditMode) {
                    put("allow_select", true)
                    // A card with no document id is looked up as null, so it shows as selected
                    // only if the selection holds null.
                    val articleId = newsCardInfo.item?.articleData?.documentId
                    put("select_state", uiState.value.selectedArticleIds.contains(articleId))
                }//是否为编辑模式 显示多选按钮
                // Read cards are not greyed out on this page.
                put("is_read_gray",false)
            },
            onItemClick = remember(newsCardEventHandler, listState) {
                BookmarkEventForwarder(newsCardEventHandler, listState)
            },
            cardView = cardView,
        )
    }
}
