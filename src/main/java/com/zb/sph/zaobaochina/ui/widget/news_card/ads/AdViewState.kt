/*
 * Holds the Compose state for one banner ad and starts loading it as soon as it is constructed.
 * Init configures a BannerAdController and hands it a GoogleAdLoadListener built over this
 * instance. Composables read the mutable fields to decide whether to show anything, and
 * destroyAdView releases the ad and resets the fields.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads

import utils.AdDisplaySizeResolver
import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.sg.selsadex.zb.google_ads.BannerAdController
import com.zb.sph.zaobaochina.app.manager.AppAdvertManager
import com.zb.sph.zaobaochina.utils.view.removeFromParent
import app.channel.AppEnvHelper
import app.channel.DebugEnvironment

class AdViewState(
    private val context: Context,
    val adUnitId: String,
    private val adSizes: String,
    val listener: ((Boolean) -> Unit)? = null,
) {
    val adView: MutableState<View?> = mutableStateOf(null)
    /**
     * Width and height start at -1, and GoogleAdView shows nothing until both are positive.
     */
    val adViewWidth: MutableIntState = mutableIntStateOf(-1)
    val adViewHeight: MutableIntState = mutableIntStateOf(-1)
    val isAdViewLoaded: MutableState<Boolean> = mutableStateOf(false)
    val isAdLoadedOk: MutableState<Boolean> = mutableStateOf(false)

    init {
        if (adView.value == null || !isAdViewLoaded.value || !isAdLoadedOk.value) {
            BannerAdController(context).also {
                it.setAdUnit(AdDisplaySizeResolver.buildAdUnitId(context, adUnitId))
                // A value such as "a,b" becomes ["a", "b"]; spaces around the commas are kept.
                it.setAdSizesFromStrings(adSizes.split(","))
                it.setDfpPreview(
                    if (AppEnvHelper.currentEnvironment() is DebugEnvironment) "new_zbcn_app" else "",
                    AppEnvHelper.currentEnvironment() is DebugEnvironment,
                )
                it.setOnAdsListener(GoogleAdLoadListener(this))
                it.loadAd()
            }
        }
    }

    // Destroys the current ad view, detaches it and resets the load state.
    fun destroyAdView() {
        // The finally block resets the state even if destroy or detaching throws; the exception
        // still propagates to the caller.
        try {
            val value = adView.value
            if (value != null) {
                // The lookup can return null, in which case the held view is only detached.
                val view: AdManagerAdView? = with(AppAdvertManager) { value.findAdManagerAdView() }
                view?.destroy()
                value.removeFromParent()
            }
        } finally {
            adView.value = null
            isAdViewLoaded.value = false
            isAdLoadedOk.value = false
        }
    }
}
