package com.zb.sph.zaobaochina.ui.widget.news_card.card

import bookmark.BookmarkQuery

/** Suspend body launched by the sub-text link card's bookmark effect. */
private suspend fun BookmarkQuery.subTextLinkMarkAsRead() {
    // Only marks the item as read. No other bookmark state is touched here.
    markAsRead()
}
