/*
 * Suspends while the given card state runs markAsRead, marking that card as read.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import app.ui.newscard.NewsCardState

suspend fun markFloatCardAsRead(
    bookmarkQueryState: NewsCardState,
) {
    bookmarkQueryState.markAsRead()
}
