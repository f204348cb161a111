package com.zb.sph.zaobaochina.ui.widget.news_card.card

import app.ui.newscard.NewsCardState

/** Suspend body launched by the title-only card's bookmark effect. */
private suspend fun NewsCardState.titleOnlyMarkAsRead() {
    // Only marks the item as read. Nothing else is done here.
    markAsRead()
}
