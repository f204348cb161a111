/*
 * Renders one news row in a lazy list. The card type comes from the item and is then overridden by
 * the page template unless it is fixed. The card view is built from that type and kept across
 * recompositions. Top and bottom padding depend on whether this card and the one before it belong
 * to four spaced types, and on their borders. Tracking extras, an event handler that can run a
 * caller's callback first, and the view model's video playback state are then passed to the card
 * renderer.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.app.manager.VideoPlaybackManagerLocal
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler as NewsCardViewState
import com.zb.sph.zaobaochina.utils.view.cardStyle

/**
 * Renders the row at a given list index: builds card data once per item and refresh, works out
 * vertical spacing from the row above, and hands the result to the card renderer.
 */
@Composable
fun NewsListItemContent(
    listIndex: Int,
    items: List<NewsCardInfo>,
    hasHeader: Boolean,
    templateType: PageTemplateType,
    newsCardViewState: NewsCardViewState,
    listState: LazyListState,
    uiStateDelegate: State<NewsListUiState>,
    viewModel: NewsListViewModel,
    pageName: String?,
    isListScrolling: Boolean,
    onEvent: ((NewsCardEvent) -> Unit)? = null,
) {
    // listIndex counts items only, without any header row, and must lie within items or this
    // throws.
    val newsCardInfo = items[listIndex]
    val refreshTime = uiStateDelegate.value.newsCardListRefreshTime
    // Keyed on the item and the list's refresh time, so a refresh rebuilds the card view even when
    // the item is equal. Fixed types keep their own type under every template.
    val (cardType, cardView) = remember(newsCardInfo, refreshTime) {
        var type = newsCardInfo.getNewsCardType()
        // 当页面模版为 HotRank 时，非固定类型都改为 Rank
        if (templateType is PageTemplateType.HotRank && !NewsCardType.isFixedType(type)) {
            type = NewsCardType.Rank
        }
        // 当页面模版为 Search 时，非固定类型都改为 Standard
        else if (templateType is PageTemplateType.Search && !NewsCardType.isFixedType(type)) {
            type = NewsCardType.Standard
        }
        type to NewsCardFactory.createCardView(type, newsCardInfo)
    }

    // The row's position once the header is counted. With a header, item 0 is row 1.
    val headerListIndex = listIndex + if (hasHeader) 1 else 0
    // 前一条卡片
    val previousItem = items.getOrNull(listIndex - 1)
    val previousCardNewsCardType = previousItem?.getNewsCardType()
    // Only these four types get vertical margins. Every other type renders with zero padding on
    // both sides.
    val newsCardTypes = listOf(
        NewsCardType.Rotator,
        NewsCardType.NewsSticker,
        NewsCardType.TransientBanner,
        NewsCardType.Poll,
    )
    // Recomputed when the index, this item or the previous item changes.
    val (paddingTop, paddingBottom) = remember(listIndex, newsCardInfo, previousItem) {
        val currentNewsCardType = cardType
        when {
            // For example, a Standard card gets 0.dp above and 0.dp below.
            currentNewsCardType !in newsCardTypes -> 0.dp to 0.dp
            // Two spaced cards in a row: for example, a Poll after a Rotator where neither this
            // card's top border nor the previous card's bottom border has a width gets 0.dp on
            // top. The gap between them is then only the previous card's bottom margin.
            previousCardNewsCardType in newsCardTypes -> {
                val borderTopWidth = newsCardInfo.layout?.border?.top?.width
                val borderBottomWidthOfPreviousItem = previousItem?.layout?.border?.bottom?.width
                // A missing border is treated the same as a width of 0.
                val topLayout_isZero = borderTopWidth == null || borderTopWidth == 0
                val bottomLayout_isZero =
                    borderBottomWidthOfPreviousItem == null || borderBottomWidthOfPreviousItem == 0
                // 与上一条同类卡片之间都无边框时，顶部不留间距
                if (topLayout_isZero && bottomLayout_isZero) {
                    0.dp to currentNewsCardType.verticalMargin.dp
                } else {
                    currentNewsCardType.verticalMargin.dp to currentNewsCardType.verticalMargin.dp
                }
            }
            else -> currentNewsCardType.verticalMargin.dp to currentNewsCardType.verticalMargin.dp
        }
    }

    // Read when the card draws, so the extras follow the list as it stands.
    val extras = NewsCardTrackParams(
        viewModel,
        cardType,
        newsCardInfo,
        templateType,
        headerListIndex,
        pageName,
        uiStateDelegate,
    ).invoke()

    val tracking = RootItem(templateType, listIndex, null)
    // Rebuilt only when the view state, the list state or the caller's callback changes, so the
    // card keeps the same handler across recompositions.
    val eventHandler: (NewsCardEvent) -> Unit = remember(newsCardViewState, listState, onEvent) {
        val handler = NewsCardEventHandler(newsCardViewState, listState)
        // The caller hears of each event first, then the card's own handling runs.
        if (onEvent == null) handler else { event -> onEvent(event); handler(event) }
    }
    // Video cards read their playback (position handed back by the full-screen player) from here.
    val videoPlaybacks = viewModel.getVideoPlaybackMgr().collectAsState()
    // The playback manager's current value is provided only to this card's subtree.
    CompositionLocalProvider(VideoPlaybackManagerLocal.getLocalVideoPlaybackManager() provides videoPlaybacks.value) {
        // For GraphicVideo, position is targetPlayIndex less the header offset. For example, with
        // a header and a targetPlayIndex of 5 it is 4. A missing index gives -1 less that offset,
        // so -2 with a header. Other cards get listIndex.
        NewsCardViewDefaults.renderCardView(
            modifier = Modifier.padding(top = paddingTop, bottom = paddingBottom).cardStyle(newsCardInfo.layout),
            item = tracking,
            // A video card gets the list's play index (targetPlayIndex, in list terms) to compare
            // with its own.
            position = if (cardType == NewsCardType.GraphicVideo) (uiStateDelegate.value.targetPlayIndex ?: -1) - (headerListIndex - listIndex) else listIndex,
            isScrolling = isListScrolling,
            extras = extras,
            onItemClick = eventHandler,
            cardView = cardView,
        )
    }
}
