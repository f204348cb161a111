/*
 * Starts an ad load from a Compose DisposableEffect: when invoked, it calls the controller's
 * loadAd for the configured slot, page and unit only while adInfoState is still null, passing a
 * CaseDispatcher built from adRequested and onAdResult. Either way it returns an
 * AdsDisposableEffectResult that holds the same controller.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.ui.page.home.news.CaseDispatcher
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CustomAdController
import kotlin.jvm.internal.Ref

class AdsLoadEffect(
    private val adsController: CustomAdController,
    private val adSlotId: String,
    private val adPageId: String,
    private val adUnitId: String,
    private val adInfoState: MutableState<CustomAdsDisplayInfo?>,
    private val adRequested: Ref.BooleanRef,
    private val onAdResult: (CustomAdsDisplayInfo?) -> Unit,
) : (DisposableEffectScope) -> AdsDisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): AdsDisposableEffectResult {
        // Only request an ad while none is being displayed yet
        if (adInfoState.value == null) {
            // adRequested is passed as the same Ref object, so a write to it is seen by every
            // holder.
            adsController.loadAd(adSlotId, adPageId, adUnitId, CaseDispatcher(adRequested, onAdResult, 18))
        }
        return AdsDisposableEffectResult(
            adsController,
        )
    }
}
