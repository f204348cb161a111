/*
 * Suspending helper that only delegates to the card state's markAsRead.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import app.ui.newscard.NewsCardState

suspend fun markBookmarkRead(
    bookmarkQueryState: NewsCardState,
) {
    bookmarkQueryState.markAsRead()
}
