/*
 * Reports a click on a custom ad, with its nullable display data and the source card item.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

data class CyletorAdClick(
    val data: CustomAdsDisplayInfo?,
    val hierarchy: NewsCardItem,
) : NewsCardEvent(hierarchy)
