/*
 * Marks a standard card read by delegating to NewsCardState.markAsRead.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import app.ui.newscard.NewsCardState

suspend fun markStandardCardAsRead(bookmarkQueryState: NewsCardState) {
    bookmarkQueryState.markAsRead()
}
