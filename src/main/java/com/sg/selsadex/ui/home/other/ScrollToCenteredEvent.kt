package com.sg.selsadex.ui.home.other

import androidx.compose.foundation.lazy.LazyListState
import com.sg.selsadex.ui.common.widget.news_card.NewsCardBrightCovePlayEvent

/*
 * Scroll to the given BrightCove play event position with centering offset
 */
internal suspend fun scrollToCenteredEvent(
    listState: LazyListState,
    brightCovePlayEvent: NewsCardBrightCovePlayEvent,
    offset: Int
) {
    // A negative offset leaves the item that many pixels below the viewport start; 300 puts it 300
    // px down.
    listState.scrollToItem(brightCovePlayEvent.newsCard.position, -offset)
}
