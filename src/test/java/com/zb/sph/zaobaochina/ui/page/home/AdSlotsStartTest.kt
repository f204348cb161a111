/*
 * Sets up a browser that accepts Custom Tabs, then drives Home to the 体育 column and checks its ad
 * slot against the ad calls the backend records. Tapping the ad adds a click event and starts a
 * VIEW intent aimed at that browser. Opening an article then checks, through the log and the
 * semantics tree, that its Google slot loaded and the article stayed. Finally the backend is
 * stopped and the same ad is tapped again.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.browser.customtabs.CustomTabsService
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * From the program's start: the sports column's custom ad slot shows the stand-in's text ad, whose
 * show and click reach the ad server and whose tap opens its link; the slot of a unit with no ad
 * stays empty; an article's Google slot loads, hears no fill, and the article stays.
 */
class AdSlotsStartTest : FromStartTest() {

    @Test
    fun theAdSlotsOfAColumnAndAnArticleRun() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                // The device's browser, which takes Custom Tabs.
                val browser = ComponentName("com.android.chrome", "Main")
                // An activity with an http VIEW filter plus a service with the Custom Tabs
                // connection action make up the browser; the tap's intent is later expected to
                // name this package.
                shadowOf(activity.packageManager).apply {
                    addActivityIfNotPresent(browser)
                    addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
                    addServiceIfNotPresent(browser)
                    addIntentFilterForService(browser, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
                }
                AppHost.settle()
                assertTrue(AppHost.tap(listOf("体育")))
                AppHost.settle()
                val ad = "跑者装备节：全场八折"
                assertTrue(AppHost.texts().contains(ad))
                // Exactly one node may carry a test tag containing ":id/cyletor_ad_", so the
                // second unit's slot adds none.
                val adViews = AppHost.allNodes().filter { it.config.getOrNull(SemanticsProperties.TestTag)?.contains(":id/cyletor_ad_") == true }
                assertEquals(1, adViews.size)
                val calls = AppHost.backend().adCalls()
                // zb-sports-list-2 is requested, yet the exact list below admits only list-1's
                // pull and show.
                assertTrue(calls.any { it["unitCode"]?.asString == "zb-sports-list-2" })
                // Re-reads the backend on each call, keeping only collect/advert posts as
                // "eventType adUnitCode", e.g. "show zb-sports-list-1".
                fun events() = AppHost.backend().adCalls().filter { it["path"].asString.endsWith("collect/advert") }
                    .map { it["eventType"].asString + " " + it["adUnitCode"].asString }
                assertEquals(listOf("pull zb-sports-list-1", "show zb-sports-list-1"), events())

                assertTrue(AppHost.tap(listOf(ad)))
                AppHost.settle()
                assertEquals("click zb-sports-list-1", events().last())
                // The sequence ends at the first null, so starts that are not VIEW are skipped;
                // first throws if no VIEW intent was started.
                val opened = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
                assertEquals("com.android.chrome", opened.`package`)
                assertTrue(opened.dataString!!, opened.dataString!!.startsWith(AppHost.baseUrl() + "advert/landing/ad-1?platform=android"))

                assertTrue(AppHost.click(listOf("体育：马拉松观察 8")))
                AppHost.settle()
                // Its result is not asserted, so the test passes whether or not this button is
                // shown.
                AppHost.click(listOf("我知道了"))
                AppHost.settle(5)
                assertTrue(ShadowLog.getLogsForTag("BannerAdsView").any { it.msg.contains("/sports/article_foot】加载出错：3") })
                assertTrue(AppHost.allNodes().any { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("google_ad_view") == true })
                assertTrue(AppHost.texts().contains("体育：马拉松观察 8"))

                // With the ad's link unreachable, the tap still opens it.
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle()
                val landing = AppHost.baseUrl() + "advert/landing/ad-1"
                AppHost.stopBackend()
                // Drains earlier starts so the next search sees only the second tap's intent.
                while (shadowOf(activity).nextStartedActivity != null) Unit
                assertTrue(AppHost.tap(listOf(ad)))
                AppHost.settle()
                val reopened = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
                // Only the prefix is checked, so any query string may follow.
                assertTrue(reopened.dataString!!, reopened.dataString!!.startsWith(landing))
            }
        }
    }
}
