package com.zb.sph.zaobaochina.tracking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.LoggedAnalytics
import com.zb.sph.zaobaochina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * From the program's start, the tracking stand-in receives: a page view of Home's first column and
 * of a keyword's list, each naming it; the column-menu button's menu_breadcrumb_click; a list video
 * card's play time (video_duration) when it stops, and the full-screen player's video_fullscreen
 * with its trigger. The analytics library gets the column-menu button's navigation event, and an article's scroll
 * depths and its end.
 */
@Config(shadows = [LoggedAnalytics::class, LostTrackingStartTest.MeasuredWebView::class])
class LostTrackingStartTest : FromStartTest() {

    /** What a device's WebView leaves to its engine, which Robolectric's lacks: in a scrolling page it measures as tall as its document. */
    @Implements(WebView::class)
    class MeasuredWebView : ShadowWebView() {
        @field:RealObject private lateinit var web: WebView

        @Implementation
        protected fun onMeasure(widthSpec: Int, heightSpec: Int) =
            if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.UNSPECIFIED && documentHeight > 0) {
                reflector(ViewMeasure::class.java, web).setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), documentHeight)
            } else {
                reflector(WebViewMeasure::class.java, web).onMeasure(widthSpec, heightSpec)
            }

        companion object {
            /** The height (px) of the documents the web views show, once the test opens its article. */
            var documentHeight = 0
        }
    }

    @ForType(View::class)
    interface ViewMeasure {
        fun setMeasuredDimension(width: Int, height: Int)
    }

    @ForType(WebView::class)
    interface WebViewMeasure {
        @Direct fun onMeasure(widthSpec: Int, heightSpec: Int)
    }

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
                // ... and logs the navigation button's app event.
                assertEquals("click", LoggedAnalytics.logged("custom_app_event").single { it.getString("clickCategory") == "navigation button" }.getString("clickAction"))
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

                // An article (its body 3000 px) scrolled to its end a quarter of its body at a time logs each depth, then its end.
                AppHost.views(BrightcoveExoPlayerTextureVideoView::class.java).single().rootView.let { player ->
                    listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { player.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                }
                AppHost.settle()
                MeasuredWebView.documentHeight = 3000
                assertTrue(AppHost.click(listOf("中国：熊猫观察 4")))
                AppHost.settle()
                // Robolectric runs no script: the test sends the template's messages (loading, then rendered).
                AppHost.renderTemplates(steps = 10)
                AppHost.settle(20)
                // The article's page (the pager's neighbours, composed off screen, have empty bounds in the window).
                fun article() = AppHost.allNodes().filter { (it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.maxValue?.invoke() ?: 0f) > 0f }
                    .single { !it.boundsInWindow.isEmpty }
                listOf(900f, 1650f, 2400f, 100_000f).forEach { y ->
                    article().config[SemanticsActions.ScrollBy].action!!.invoke(0f, y - article().config[SemanticsProperties.VerticalScrollAxisRange].value())
                    AppHost.settle(10)
                }
                assertEquals(listOf("25", "50", "75", "100"), LoggedAnalytics.logged("app_scroll_depth").map { it.getString("percent_scrolled") })
                // ... each naming the article on screen, not a neighbouring page's.
                assertEquals(listOf("ch0004"), LoggedAnalytics.logged("app_scroll_depth").map { it.getString("cue_articleid") }.distinct())
                assertEquals(listOf("中国：熊猫观察 4"), LoggedAnalytics.logged("custom_app_event")
                    .filter { it.getString("clickCategory") == "end of article" && it.getString("clickAction") == "visible" }.map { it.getString("clickLabel") })
            }
        }
    }
}
