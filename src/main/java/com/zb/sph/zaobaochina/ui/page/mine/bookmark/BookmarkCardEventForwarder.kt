/*
 * Adapts a news-card event handler into a plain (NewsCardEvent) -> Unit callback by passing each
 * event on together with one fixed LazyListState.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.lazy.LazyListState
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler

private class BookmarkCardEventForwarder(
    private val newsCardEventHandler: NewsCardEventHandler,
    private val listState: LazyListState
) : (NewsCardEvent) -> Unit {
    override fun invoke(event: NewsCardEvent) {
        newsCardEventHandler.handleEvent(event, listState)
    }
}
