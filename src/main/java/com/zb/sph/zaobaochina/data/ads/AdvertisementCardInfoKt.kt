/*
 * Maps a news list item that carries ad data onto the ads library's CustomAdsDisplayInfo, mixing
 * ids from the item with fields from its ad payload.
 */
@file:JvmName("AdvertisementCardInfoKt")

package com.zb.sph.zaobaochina.data.ads

import com.sg.selsadex.zb.zb_ads.model.AdAnalyticsParams
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo

fun NewsItemInfo.toCustomAdsDisplayInfo(
    itemPosition: Int? = null,
): CustomAdsDisplayInfo? {
    // Returns null when advApiDTO is null. Otherwise most missing strings become empty, while
    // unitCode, resUrl and summary pass through as nullable, and resUrl fills two consecutive
    // arguments.
    return advApiDTO?.let { adsInfo ->
        CustomAdsDisplayInfo(
            adUnitId.orEmpty(),
            adsInfo.unitCode,
            adsInfo.adType.orEmpty(),
            adsInfo.adName.orEmpty(),
            adsInfo.resUrl,
            adsInfo.resUrl,
            adsInfo.summary,
            id.orEmpty(),
            adsInfo.linkTarget ?: "",
            "",
            adsInfo.adSize.orEmpty(),
            adsInfo.transId.orEmpty(),
            null,
            AdAnalyticsParams(
                itemPosition = itemPosition,
                advManageId = adsInfo.advManageId,
                advManageName = adsInfo.advManageName,
            )
        )
    }
}
