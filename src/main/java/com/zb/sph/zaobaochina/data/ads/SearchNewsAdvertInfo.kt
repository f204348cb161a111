/*
 * Holds one search advert as a mutable value. Every property has a default, so an empty instance
 * can be made and filled in later.
 */
package com.zb.sph.zaobaochina.data.ads

import android.util.Size
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo

data class SearchNewsAdvertInfo(
    var imageUrl: String? = null,
    var advertSize: Size? = null,
    var targetLinkUrl: String? = null,
    var order: Int = 0,
    var adInfo: CustomAdsDisplayInfo? = null,
    var adDisplayType: AdvertDisplayType? = null,
)
