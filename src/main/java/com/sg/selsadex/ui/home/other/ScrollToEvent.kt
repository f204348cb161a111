package com.sg.selsadex.ui.home.other

import androidx.compose.foundation.lazy.LazyListState
import com.sg.selsadex.ui.common.widget.news_card.NewsCardBrightCovePlayEvent

/*
 * Scroll to the given BrightCove play event position
 */
internal suspend fun scrollToEvent(
    listState: LazyListState,
    brightCovePlayEvent: NewsCardBrightCovePlayEvent
) {
    // Jumps without animation, aligning the item's start with the viewport start.
    listState.scrollToItem(brightCovePlayEvent.newsCard.position)
}
