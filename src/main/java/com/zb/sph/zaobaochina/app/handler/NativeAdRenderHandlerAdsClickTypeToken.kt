/*
 * Gson type token capturing CustomAdsDisplayInfo for type-aware deserialization.
 */
package com.zb.sph.zaobaochina.app.handler

import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo

class NativeAdRenderHandlerAdsClickTypeToken : TypeToken<CustomAdsDisplayInfo>()
