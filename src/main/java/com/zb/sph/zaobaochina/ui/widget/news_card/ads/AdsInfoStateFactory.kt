/*
 * Supplies the initial ad state for a composable: the given ad info wrapped in a new MutableState,
 * or, when it is null, whatever the controller's getAdDisplayData returns.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import androidx.compose.runtime.mutableStateOf
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo

class AdsInfoStateFactory(val adsInfo: CustomAdsDisplayInfo?, val fallback: CustomAdController, val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Both index branches run identical code, so index does not change the result.
        return when (index) {
            0 -> {
                if (adsInfo != null) mutableStateOf(adsInfo) else fallback.getAdDisplayData()
            }
            else -> {
                if (adsInfo != null) mutableStateOf(adsInfo) else fallback.getAdDisplayData()
            }
        }
    }
}
