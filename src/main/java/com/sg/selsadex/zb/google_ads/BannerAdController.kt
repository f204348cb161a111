/*
 * Configures and loads one Ad Manager banner: setters add custom-targeting pairs to a shared
 * request builder and pick sizes and unit on the ad view, then loadAd builds the request and
 * starts the load. AdLoadListener receives the outcome, reads this controller through the
 * get-prefixed properties and updates isShow.
 */
package com.sg.selsadex.zb.google_ads

import android.content.Context
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

import listener.OnAdsListener

class BannerAdController(context: Context) {

    /**
     * Kept for the controller's lifetime, so targeting from every setter call accumulates and each
     * loadAd builds a request holding all of it.
     */
    private val adRequestBuilder = AdManagerAdRequest.Builder()

    private var layout: RelativeLayout? = null

    private var containerLayout: ConstraintLayout? = null

    internal var isShow = false

    /**
     * Created from the application context, so the passed context itself is not handed to the
     * view.
     */
    private var adsView: AdManagerAdView? = AdManagerAdView(context.applicationContext)

    private var onAdsListener: OnAdsListener? = null

    init {
        adsView?.adListener = AdLoadListener(this)
    }

    // Sizes are given as "WIDTHxHEIGHT"; entries without both parts are skipped
    fun setAdSizesFromStrings(sizes: List<String>) {
        // ["300x250", "wide"] yields one 300x250 size; surrounding spaces are trimmed, and a
        // non-numeric part such as "ax1" throws NumberFormatException.
        val parsedSizes = sizes
            .map { it.split("x").map { part -> part.trim() } }
            .filter { it.size > 1 }
            .map { AdSize(it[0].toInt(), it[1].toInt()) }
        // With no valid entries the view's sizes are left unchanged.
        if (parsedSizes.isNotEmpty()) {
            adsView?.setAdSizes(*parsedSizes.toTypedArray())
        }
    }

    fun setAdUnit(adUnit: String?) {
        // Replaces any sizes set earlier, so setAdSizesFromStrings only takes effect when called
        // after this.
        adsView?.setAdSizes(
            AdSize.MEDIUM_RECTANGLE,
            AdSize.LARGE_BANNER,
            AdSize.BANNER,
            AdSize(1, 1),
            AdSize(300, 600))
        // A null or empty unit keeps the current id.
        if (adUnit?.isNotEmpty() == true) {
            adsView?.adUnitId = adUnit
        }
    }

    fun setArticleId(articleId: String) {
        if (articleId.isEmpty()) return
        adRequestBuilder.addCustomTargeting("zbarticleid", articleId)
    }

    fun setTags(tags: ArrayList<String>) {
        if (tags.isEmpty()) return
        adRequestBuilder.addCustomTargeting("zbtags", tags.joinToString(","))
    }

    fun setContentUrl(contentUrl: String?) {
        adRequestBuilder.addCustomTargeting("contentURL", contentUrl)
    }

    fun setDfpPreview(dfpPreview: String?, isDebug: Boolean) {
        // When isDebug is false the preview value is dropped and no dfp_preview key is added.
        val preview = if (isDebug) dfpPreview else null
        if (preview != null) {
            adRequestBuilder.addCustomTargeting("dfp_preview", preview)
        }
    }

    fun setOnAdsListener(adsListener: OnAdsListener?) {
        onAdsListener = adsListener
    }

    fun setPage(page: String?) {
        adRequestBuilder.addCustomTargeting("page", page)
    }

    fun setPaywallHit(paywallHit: Boolean) {
        adRequestBuilder.addCustomTargeting("paywall_hit", if (paywallHit) "yes" else "no")
    }

    fun setSubscriber(subscriber: String?) {
        adRequestBuilder.addCustomTargeting("subscriber", subscriber)
    }

    fun loadAd() {
        val adRequest = adRequestBuilder.build()
        // Any exception thrown while starting the load is discarded, so neither AdLoadListener nor
        // the caller hears of it.
        runCatching {
            adsView?.loadAd(adRequest)
        }
    }

    val getAdsView: AdManagerAdView?
        get() = adsView


    val getContainerLayout: ConstraintLayout?
        get() = containerLayout

    val getLayout: RelativeLayout?
        get() = layout

    val getOnAdsListener: OnAdsListener?
        get() = onAdsListener
}
