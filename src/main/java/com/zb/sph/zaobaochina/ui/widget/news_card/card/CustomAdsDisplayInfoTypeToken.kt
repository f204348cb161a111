package com.zb.sph.zaobaochina.ui.widget.news_card.card

import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo

/** Gson type token for [CustomAdsDisplayInfo]. */
private class CustomAdsDisplayInfoTypeToken : TypeToken<CustomAdsDisplayInfo>()
