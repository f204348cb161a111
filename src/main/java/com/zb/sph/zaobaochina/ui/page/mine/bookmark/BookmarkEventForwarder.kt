/*
 * Lets a (NewsCardEvent) -> Unit callback carry a fixed LazyListState, so every event passed to
 * invoke reaches the handler paired with that list state.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.lazy.LazyListState
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler

/**
 * 将新闻卡片事件连同列表状态转发给 NewsCardEventHandler 处理。
 */
class BookmarkEventForwarder(
    private val newsCardEventHandler: NewsCardEventHandler,
    private val listState: LazyListState
) : (NewsCardEvent) -> Unit {
    override fun invoke(event: NewsCardEvent) {
        newsCardEventHandler.handleEvent(event, listState)
    }
}
