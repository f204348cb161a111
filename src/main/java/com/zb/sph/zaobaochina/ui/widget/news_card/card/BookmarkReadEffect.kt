/*
 * Suspending helper that marks the given news card state as read, callable only from within a
 * coroutine scope.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import kotlinx.coroutines.CoroutineScope
import app.ui.newscard.NewsCardState

@Suppress("UnusedReceiverParameter")
internal suspend inline fun CoroutineScope.markBookmarkAsRead(
    bookmarkQueryState: NewsCardState,
) {
    bookmarkQueryState.markAsRead()
}
