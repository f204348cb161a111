/*
 * Handles banner load results for a BannerAdController: failure marks the ad hidden, forwards the
 * error code and collapses the container to zero height; success centres the ad view in the layout
 * and shows it.
 */
package com.sg.selsadex.zb.google_ads

import android.view.Gravity
import android.view.View

import com.google.android.gms.ads.AdListener

class AdLoadListener(private val bannerAdController: BannerAdController) : AdListener() {

    override fun onAdFailedToLoad(errorCode: Int) {
        bannerAdController.isShow = false
        bannerAdController.getOnAdsListener?.onAdFailedToLoad(errorCode)

        bannerAdController.getContainerLayout?.apply {
            maxHeight = 0
        }
    }

    override fun onAdLoaded() {
        bannerAdController.isShow = true
        bannerAdController.getLayout?.apply {
            // Clearing first lets the same ad view be re-added on a later load without it already
            // having a parent.
            removeAllViews()
            gravity = Gravity.CENTER
            addView(bannerAdController.getAdsView)
            visibility = View.VISIBLE

            // Only runs when the layout exists, so the container stays as it was otherwise.
            bannerAdController.getContainerLayout?.visibility = View.VISIBLE
        }
        bannerAdController.getAdsView?.apply {
            bannerAdController.getOnAdsListener?.onAdLoaded(this)
        }
    }
}
