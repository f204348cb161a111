package com.zb.sph.zaobaochina.ui.page.common

import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.view.View
import android.webkit.WebChromeClient
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.sg.selsadex.zb.common.base.ColorHexFormatter
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.data.web.WebContentType
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * From the program's start: a web page with no WebView engine shows its notice; with one, the
 * bottom bar shows once there is a page to go back to, a landscape URL turns the screen, a
 * full-screen video lies over the window until back or the page's hide, and a theme switch
 * re-applies the page's colours; leaving the page destroys its WebView.
 */
class WebPageStartTest : FromStartTest() {

    @Test
    fun aWebPageFollowsItsEngineHistoryOrientationVideoAndTheme() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                val site = AppHost.baseUrl() + "site/"
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.WebPage(WebContentType(WebContentType.TYPE_URL, site + "page.html?engine=none")))
                AppHost.settle()
                assertTrue(activity.getString(R.string.app_no_support_webview) in AppHost.texts())
                assertTrue(AppHost.webViews().isEmpty())

                // The device's WebView provider; the privacy page (its colours follow the theme).
                ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
                val title = activity.getString(R.string.home_mine_page_privacy_policy)
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.WebPage(WebContentType(WebContentType.TYPE_URL, site + "page.html", title, true)))
                AppHost.settle()
                val web = AppHost.webViews().single { shadowOf(it).lastLoadedUrl == site + "page.html" }
                assertFalse("导航 - 上一页" in AppHost.texts())
                shadowOf(web).pushEntryToHistory(site + "page.html")

                // What the engine records and reports as the page moves on: a link, a landscape one, another.
                fun visit(url: String) {
                    shadowOf(web).pushEntryToHistory(url)
                    web.webViewClient.doUpdateVisitedHistory(web, url, false)
                    AppHost.settle(20)
                }
                visit(site + "page2.html")
                assertTrue("导航 - 上一页" in AppHost.texts())
                visit(site + "page3.html?orientation=landscape")
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.requestedOrientation)
                visit(site + "page2.html")
                assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.requestedOrientation)

                // A video's full-screen request: back takes the view off the window, and so does the hide.
                val video = View(activity)
                var hidden = 0
                web.webChromeClient!!.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden++ })
                AppHost.settle(5)
                assertSame(activity.window.decorView, video.parent)
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle(5)
                assertNull(video.parent)
                assertEquals(1, hidden)
                web.webChromeClient!!.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden++ })
                AppHost.settle(5)
                assertSame(activity.window.decorView, video.parent)
                web.webChromeClient!!.onHideCustomView()
                AppHost.settle(5)
                assertNull(video.parent)

                // The dark theme chosen while the page is open: its colours are applied again.
                UiThemeModeController.getUiThemeModeController(activity).setUiMode(AppCompatDelegate.MODE_NIGHT_YES)
                AppHost.settle(20)
                val night = ColorHexFormatter.format(ContextCompat.getColor(activity, R.color.background_primary_night))
                assertTrue(shadowOf(web).lastEvaluatedJavascript.orEmpty().contains("background-color: $night"))

                // Leaving the page (its history cleared, so back closes it) destroys its WebView.
                web.clearHistory()
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle(20)
                assertTrue(shadowOf(web).wasDestroyCalled())
            }
        }
    }
}
