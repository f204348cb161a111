/*
 * Base for news card events, which stores the card item each event came from.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

abstract class NewsCardEvent(
    private val hierarchy: NewsCardItem
)
