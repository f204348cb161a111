/*
 * Vote poll title click with the card's nullable data; as a data class, its equality includes the
 * card item.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

data class VotePollTitleClick(
    val data: NewsCardInfo?,
    val hierarchy: NewsCardItem,
) : NewsCardEvent(hierarchy)
