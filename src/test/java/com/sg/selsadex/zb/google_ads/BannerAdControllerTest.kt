package com.sg.selsadex.zb.google_ads

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import listener.OnAdsListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Ad Manager stand-in loads no ad: the banner controller's listener hears "no fill". */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class) // the app's own Application is not in the build yet
class BannerAdControllerTest {
    @Test
    fun bannerLoadEndsInNoFill() {
        val controller = BannerAdController(ApplicationProvider.getApplicationContext())
        var failedCode = -1
        var loaded = false
        controller.setOnAdsListener(object : OnAdsListener {
            override fun onAdLoaded(adView: AdManagerAdView) {
                loaded = true
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                failedCode = errorCode
            }
        })
        controller.setAdUnit("/1234/zb_article_banner")
        controller.setArticleId("a-42")
        controller.loadAd()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AdRequest.ERROR_CODE_NO_FILL, failedCode)
        assertFalse(loaded)
        assertFalse(controller.isShow)
        assertEquals("/1234/zb_article_banner", controller.getAdsView!!.adUnitId)
    }
}
