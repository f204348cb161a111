package com.zb.sph.zaobaochina.ui.page.upgrade

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.service.ApkDownloadService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A release whose download address the server doesn't serve: "upgrade now" ends in the download error. */
class UpgradeBadUrlStartTest : FromStartTest() {

    @Test
    fun aDownloadAddressThatFailsShowsTheDownloadError() {
        // Published before Home opens, so the check at start sees it.
        AppHost.backend().publishVersion("9.3.0", 3)
        AppHost.backend().publishDownloadUrl(AppHost.baseUrl() + "download/missing.apk")
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle(20)
                assertTrue(AppHost.texts().contains("V9.3.0"))
                assertTrue(AppHost.click(listOf("立即更新")))
                AppHost.settle(5)
                val start = shadowOf(activity.application).nextStartedService
                // Robolectric only records the start; the service is built and run here with the
                // recorded intent.
                Robolectric.buildService(ApkDownloadService::class.java, start).create().startCommand(0, 1)
                AppHost.settle(20)
                val texts = AppHost.texts()
                // Prints the labels, for reading when the asserts fail.
                println("== failed: $texts")
                assertTrue(texts.contains("下载出错，点击重试"))
                assertFalse(texts.contains("立即安装"))
            }
        }
    }
}
