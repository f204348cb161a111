/*
 * Same shape as the other vote poll events; only the type tells a link button click apart.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

data class VotePollLinkButtonClick(
    val data: NewsCardInfo?,
    val hierarchy: NewsCardItem,
) : NewsCardEvent(hierarchy)
