package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import dimens.LocalDimens

/**
 * Draws one bookmark card. items is read by position, while cardList only decides which row counts
 * as last.
 */
private class BookmarkItemContent(
    private val items: List<NewsCardInfo>,
    private val cardList: List<NewsCardInfo>,
    private val listState: LazyListState,
    private val searchKeyword: String?,
    private val newsCardEventHandler: NewsCardEventHandler
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within items, or this throws IndexOutOfBoundsException.
        val item = items[index]
        // Remembered without keys, so the derived state is created once for this item's
        // composition.
        val currentInfoState = androidx.compose.runtime.remember { derivedStateOf(ImageSizeCalculator(listState)) }
        val newsCard = NewsCardFactory.createCardView(NewsCardRenderer, item.getNewsCardType(), item)
        // The last index of cardList gets listEndSpacing instead of itemSpacing; with 5 cards,
        // index 4 gets the end spacing. Deleting and read-graying are off. A null keyword becomes
        // a single empty highlight entry. Only row 0 hides trending info when invisible.
        NewsCardItem(
            modifier = Modifier.padding(
                bottom = if (index != cardList.lastIndex) LocalDimens.current.itemSpacing() else LocalDimens.current.listEndSpacing()
            ),
            data = RootItem(
                category = PageTemplateType.History,
                sign = index,
                lightingSubColumnId = null
            ),
            currentInfo = currentInfoState.value,
            isScrollInProgress = listState.isScrollInProgress,
            showTrendingInfoWhenInvisible = index != 0,
            parameters = mapOf(
                "allow_delete" to false,
                "is_read_gray" to false,
                "search_keyword_lights" to listOf(searchKeyword ?: "")
            ),
            getEventDispatcher = androidx.compose.runtime.remember(newsCardEventHandler, listState) {
                // Keyed on the handler and the list state, so the forwarder is rebuilt only when
                // either one changes.
                BookmarkCardEventForwarder(newsCardEventHandler, listState)
            },
            newsCard = newsCard
        )
    }
}
