package com.zb.sph.zaobaochina.ui.page.home

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * From the program's start, the 国际 list's cards (the stand-in's data "cards"): a header menu's tab turns a rotator
 * and a paged card to that tab's page; each view-more bar does what its link type says.
 */
class CardBarsAndMenusStartTest : FromStartTest() {

    @Test
    fun headerMenusTurnTheirCardsPagesAndEachBarFollowsItsLinkType() {
        // The device's WebView provider (the web page checks for one first).
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                val width = activity.window.decorView.width
                // Whether the page card showing [text] sits in the card's frame (not beside it, off screen).
                fun shown(text: String) = AppHost.allNodes().any { node ->
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
                        node.positionInRoot.x in 0f..width / 2f
                }
                // The bottom bar's 国际 (the lowest 国际 on screen; list cards name their section too).
                fun toWorld(tag: String) {
                    val tab = AppHost.allNodes().filter { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "国际" } }
                        .maxBy { it.boundsInWindow.top }.boundsInWindow.center
                    val time = SystemClock.uptimeMillis()
                    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                        MotionEvent.obtain(time, time, action, tab.x, tab.y, 0).also { activity.window.decorView.dispatchTouchEvent(it) }.recycle()
                    }
                    AppHost.settle()
                    AppHost.scrollToTag(tag)
                }
                fun bar(tag: String, title: String) {
                    toWorld(tag)
                    assertTrue(title, AppHost.tap(listOf(title)))
                    AppHost.settle()
                }
                fun back() {
                    (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                    AppHost.settle()
                }

                // The rotator's tab shows its first menu; picking 丙页 from its menus turns it to the third page.
                toWorld("world_rotator")
                assertTrue(shown("轮播：甲页新闻"))
                assertTrue(AppHost.tap(listOf("甲页")))
                AppHost.settle()
                assertTrue(AppHost.tap(listOf("丙页")))
                AppHost.settle()
                assertTrue(shown("轮播：丙页新闻"))
                assertFalse(shown("轮播：甲页新闻"))
                assertTrue(AppHost.texts().contains("丙页"))

                // The paged card likewise.
                AppHost.scrollToTag("world_pages")
                assertTrue(shown("分页：第一版新闻"))
                assertTrue(AppHost.tap(listOf("第一版")))
                AppHost.settle()
                assertTrue(AppHost.tap(listOf("第二版")))
                AppHost.settle()
                assertTrue(shown("分页：第二版新闻"))
                assertFalse(shown("分页：第一版新闻"))

                // BlankWebview: the app's web page; ExternalWebview: the device's browser.
                bar("world_bars_web", "网页栏")
                assertTrue(AppHost.webViews().any { shadowOf(it).lastLoadedUrl.orEmpty().contains("site.local/topic.html") })
                back()
                bar("world_bars_web", "外部浏览器栏")
                val opened = generateSequence { shadowOf(activity).nextStartedActivity }.last()
                assertEquals(Intent.ACTION_VIEW, opened.action)
                assertEquals("http://site.local/outside.html", opened.dataString)

                // Menu and OpenNativePage: Home switches to the section their codes name (中国's 财经新闻, 体坛).
                bar("world_bars_section", "菜单栏")
                assertTrue(AppHost.texts().any { it.startsWith("财经：") })
                assertFalse(AppHost.texts().any { it.startsWith("国际：") })
                bar("world_bars_section", "原生页栏")
                assertTrue(AppHost.texts().any { it.startsWith("体育：") })
                assertFalse(AppHost.texts().any { it.startsWith("国际：") })
                // SwitchSection: the 财经 column; SwitchTab: Home's tab 3 (体育).
                bar("world_bars_switch", "切换栏目栏")
                assertTrue(AppHost.texts().any { it.startsWith("财经：") })
                bar("world_bars_switch", "切换标签栏")
                assertTrue(AppHost.texts().any { it.startsWith("体育：") })

                // Byline: the author's page (the author's card above the author's articles); Keyword: the word's list.
                bar("world_bars_lists", "作者栏")
                assertTrue(AppHost.texts().containsAll(listOf("财经特派员", "体育：马拉松观察 8")))
                back()
                bar("world_bars_lists", "关键词栏")
                assertTrue(AppHost.texts().containsAll(listOf("中国：熊猫观察 4", "中国：熊猫观察 9")))
                assertFalse(AppHost.texts().contains("财经特派员"))
                back()
                // Sitemap: a byline address opens the author's page.
                bar("world_bars_sitemap", "网站地图栏")
                assertTrue(AppHost.texts().containsAll(listOf("财经特派员", "体育：马拉松观察 8")))
            }
        }
    }
}
