package com.zb.sph.zaobaochina.ui.page.home

import android.app.Activity
import android.content.Intent
import com.google.zxing.client.android.Intents
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.ui.activity.ScanQrCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** From the program's start: Mine's scan (developer mode) hands the scanned preview code on, which opens the layout preview. */
class ScanPreviewLayoutStartTest : FromStartTest() {

    @Test
    fun aScannedPreviewCodeOpensTheLayoutPreviewWithItsList() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                (activity as BaseActivity).appConfig.enableDeveloperMode()
                AppHost.settle()
                assertTrue(AppHost.toMine())
                AppHost.settle()
                assertTrue(AppHost.click(listOf("扫一扫")))
                AppHost.settle(5)
                val scan = shadowOf(activity).nextStartedActivityForResult
                assertEquals(ScanQrCodeActivity::class.java.name, scan.intent.component?.className)

                // The capture activity's result: the scanned text, a preview of the sports column's layout.
                val code = """{"type":"PreviewLayout","data":{"url":"appapi/v2/news/list/feed/column/sports"}}"""
                shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
                AppHost.settle()
                assertTrue(AppHost.texts().contains("体育：马拉松观察 8"))
            }
        }
    }
}
