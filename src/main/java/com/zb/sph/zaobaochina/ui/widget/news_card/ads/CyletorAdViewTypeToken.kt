/*
 * Subclasses Gson's TypeToken so the CustomAdsDisplayInfo type is captured at runtime.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo

class CyletorAdViewTypeToken: TypeToken<CustomAdsDisplayInfo>()
