/*
 * Wraps a news-card event handler as a plain function of NewsCardEvent, so each invocation
 * forwards the event with the list's LazyListState to handleEvent.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.lazy.LazyListState
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler as NewsCardViewState

class NewsCardEventHandler(
    private val newsCardViewState: NewsCardViewState,
    private val listState: LazyListState,
) : (NewsCardEvent) -> Unit {

    override fun invoke(event: NewsCardEvent) {
        newsCardViewState.handleEvent(event, listState)
    }

}
