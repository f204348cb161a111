/*
 * Marks the card's news state as read through markAsRead.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import app.ui.newscard.NewsCardState

internal suspend fun markPosterStandardCardAsRead(bookmarkQueryState: NewsCardState) {
    bookmarkQueryState.markAsRead()
}
