package com.zb.sph.zaobaochina.ui.widget.news_card.card

import app.ui.newscard.NewsCardState

/** Suspend body launched by the sub-text link card's bookmark effect. */
private suspend fun NewsCardState.subTextLinkMarkAsRead() {
    // Only marks the item as read. No other bookmark state is touched here.
    markAsRead()
}
