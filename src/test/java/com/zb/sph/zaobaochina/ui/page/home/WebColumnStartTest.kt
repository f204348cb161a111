package com.zb.sph.zaobaochina.ui.page.home

import android.content.pm.PackageInfo
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** From the program's start: an H5 column (type page, InlineWebview) shows its page URL in a WebView when its tab is opened. */
class WebColumnStartTest : FromStartTest() {

    @Test
    fun openingTheWebColumnsTabLoadsItsPageInAWebView() {
        // The device's WebView provider (the page checks for one first).
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.tap(listOf("国际")))
                AppHost.settle()
                assertTrue(AppHost.tap(listOf("专题")))
                AppHost.settle()
                assertTrue(AppHost.webViews().any { shadowOf(it).lastLoadedUrl == "http://site.local/topic.html" })
            }
        }
    }
}
