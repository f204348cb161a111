package listener

import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * What a BannerAdController tells its owner: the loaded ad view, or the load error code.
 */
interface OnAdsListener {
    fun onAdLoaded(adView: AdManagerAdView)

    fun onAdFailedToLoad(errorCode: Int)
}
