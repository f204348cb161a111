/*
 * Carries a card hash, an ad unit id and display data, each nullable, for an ad load from a card
 * item.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

data class CyletorAdLoaded(
    val cardHash: String?,
    val adUnitId: String?,
    val data: CustomAdsDisplayInfo?,
    val hierarchy: NewsCardItem,
) : NewsCardEvent(hierarchy)
