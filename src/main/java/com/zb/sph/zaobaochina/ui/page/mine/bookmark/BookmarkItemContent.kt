/*
 * Renders one row of the bookmark list as a news card. The item at the given index chooses its
 * card type through the factory. The card is drawn with history-page settings, and its click
 * events go to the shared handler together with the list's scroll state.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import dimens.LocalDimens

/**
 * items supplies the data for each index, while cardList is read only for its lastIndex, which
 * picks the bottom spacing.
 */
internal class BookmarkItemContent(
    private val items: List<NewsCardInfo>,
    private val cardList: List<NewsCardInfo>,
    private val listState: LazyListState,
    private val searchKeyword: String?,
    private val newsCardEventHandler: NewsCardEventHandler
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // An index outside items throws here, before any card is created.
        val item = items[index]
        val newsCard = NewsCardFactory.createCardView(item.getNewsCardType(), item)
        // The last index of cardList gets lastItemSpacing instead of itemSpacing; with 5 cards,
        // index 4 gets the end spacing. Deleting and read-graying are off. A null keyword becomes
        // a single empty highlight entry.
        NewsCardViewDefaults.renderCardView(
            modifier = Modifier.padding(
                bottom = if (index != cardList.lastIndex) LocalDimens.current.itemSpacing else LocalDimens.current.lastItemSpacing
            ),
            item = RootItem(PageTemplateType.History, index, null),
            position = index,
            isScrolling = listState.isScrollInProgress,
            extras = mapOf(
                "allow_delete" to false,
                "is_read_gray" to false,
                "search_keyword_lights" to listOf(searchKeyword ?: "")
            ),
            onItemClick = remember(newsCardEventHandler, listState) {
                // The forwarder is remembered with the handler and the list state as keys, so the
                // same callback object is kept across recompositions until either key changes.
                BookmarkEventForwarder(newsCardEventHandler, listState)
            },
            cardView = newsCard,
        )
    }
}
