package com.zb.sph.zaobaochina.ui.page.mine.other

import android.content.pm.PackageInfo
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowWebView

/**
 * From the start (a debug build): the About page shows the app's version; five taps on it open the app
 * information, whose proxy row opens the proxy settings; an address that is not ip:port is refused and nothing is
 * stored (a valid one is stored and the app quits, which a test can't outlive).
 */
class HttpProxySettingsStartTest : FromStartTest() {

    @Test
    fun theProxyRowOpensTheProxySettingsWhichRefuseABadAddress() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                // A device's WebView provider (the About page shows only a notice without one).
                ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.AboutUs)
                AppHost.settle(20)
                val version = "V7.1.7" // the manifest's version, which Mine shows too
                assertTrue(AppHost.texts().contains(version))
                repeat(5) { assertTrue(AppHost.click(listOf(version))); AppHost.settle(5) }
                assertTrue(AppHost.texts().contains("网络代理 ：未设置"))
                assertTrue(AppHost.click(listOf("去设置 >")))
                AppHost.settle(20)
                assertTrue(AppHost.texts().containsAll(listOf("代理设置", "请输入IP地址", "端口号")))
                assertTrue(AppHost.type("1.2.3"))
                assertTrue(AppHost.click(listOf("立即应用")))
                AppHost.settle(20)
                assertTrue(AppHost.texts().contains("代理设置"))
                assertEquals("", AppGlobalConfig.getAppGlobalConfig(activity).getHttpProxyUrl())
            }
        }
    }
}
