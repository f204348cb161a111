package com.zb.sph.zaobaochina.tracking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start, the tracking stand-in receives: a page view of Home's first column and
 * of a keyword's list, each naming it; the column-menu button's menu_breadcrumb_click; a list video
 * card's play time (video_duration) when it stops, and the full-screen player's video_fullscreen
 * with its trigger.
 */
class LostTrackingStartTest : FromStartTest() {

    /** The params of the tracker's [name] events that match [wanted], once its tracker has posted them to the stand-in (every 10 s). */
    private fun events(name: String, wanted: (JsonObject) -> Boolean = { true }): List<JsonObject> {
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            val events = AppHost.backend().trackedEvents().filter { it.get("path").asString.endsWith("tracking") }
                .flatMap { JsonParser.parseString(it.get("body").asString).asJsonObject.getAsJsonArray("events") }
                .map { it.asJsonObject }.filter { it.get("event").asString == name }.map { it.getAsJsonObject("params") }.filter(wanted)
            if (events.isNotEmpty() || System.currentTimeMillis() > deadline) return events
            Thread.sleep(50)
        }
    }

    private fun pageViews(page: String) = events("screen_view") { it.get("page_name").asString == page }

    @Test
    fun columnAndKeywordPageViewsMenuButtonListVideoPlayTimeAndFullScreenReachTheTracker() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                // Home's first column (要闻) reports its view once, with the column in its section.
                assertEquals(1, pageViews("NewsListContentView::要闻").size)
                // Home's next column (环球) reports its own view once it is shown, naming it; then back to 要闻.
                assertTrue(AppHost.click(listOf("环球")))
                AppHost.settle()
                assertEquals(1, pageViews("NewsListContentView::环球").size)
                assertTrue(AppHost.click(listOf("要闻")))
                AppHost.settle()

                // An article's keyword opens the keyword's list, whose view names the keyword.
                assertTrue(AppHost.click(listOf("中国：高铁观察 12")))
                AppHost.settle()
                AppHost.click(listOf("我知道了"))
                AppHost.settle()
                assertTrue(AppHost.click(listOf("高铁")))
                AppHost.settle()
                assertEquals(1, pageViews("NewsListContentView::高铁").size)
                repeat(2) { (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed(); AppHost.settle() }

                // The tab row's more button (after the last tab) opens the column menu.
                assertTrue(AppHost.clickAfter("体坛"))
                AppHost.settle(20)
                assertEquals("menu", events("menu_breadcrumb_click").single().get("scene_id").asString)
                AppHost.views(ImageView::class.java).first { it.id == R.id.img_close }.performClick()
                AppHost.settle()

                // The video card plays in the list once Wi-Fi comes up; a tap stops it and opens the full-screen player.
                val card = AppHost.scrollToTag("/graphic_video_card_view")
                val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
                val capabilities = NetworkCapabilities(manager.getNetworkCapabilities(manager.activeNetwork))
                shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
                shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, capabilities) }
                AppHost.settle()
                assertTrue(card.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke())
                AppHost.settle()
                val played = events("video_duration").single()
                assertEquals(listOf("vidch0005", "inline", "95"), listOf(played.get("videoId").asString, played.get("playMode").asString, played.get("duration").asString))
                assertTrue(played.has("playing_time"))
                val fullScreen = events("video_fullscreen").single()
                assertEquals(listOf("vidch0005", "enter", "click"),
                    listOf(fullScreen.get("videoId").asString, fullScreen.get("fullscreen_status").asString, fullScreen.get("trigger_type").asString))
            }
        }
    }
}
