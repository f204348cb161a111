package com.zb.sph.zaobaochina.search

import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.test.platform.app.InstrumentationRegistry
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Deep links of the app's own schemes delivered to HostActivity (its own class: one start per class). */
class DeepLinkSearchTest : FromStartTest() {

    @Test
    fun keywordAndArticleLinksOpenTheirPagesAnUnknownHostIsRefusedAndADetailLinkWithoutArticleGoesHome() {
        // Not closed: onNewIntent's setIntent leaves ActivityScenario waiting for the launch intent.
        AppHost.toHome().let { scenario ->
            scenario.onActivity { activity ->
                val deliver = { link: String ->
                    InstrumentationRegistry.getInstrumentation()
                        .callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    AppHost.settle()
                }
                // The routes' data parameter: Base64 (URL-safe) of a JSON object.
                val data = { json: String -> Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP) }
                deliver("zaobaocn://keyword?data=" + data("{\"keyword\":\"熊猫\"}"))
                assertTrue(AppHost.texts().containsAll(listOf("中国：熊猫观察 4", "中国：熊猫观察 9")))

                deliver("zaobaocn://push/detail?data=" + data("{\"articleId\":\"ch0003\"}"))
                assertTrue(AppHost.texts().containsAll(listOf("中国：稻米观察 3", "林记者", "稻米 配图")))

                // A host TacticalHandler has no route for: the user is told, and the open article stays.
                deliver("tactical://nosuchhost")
                assertEquals("不支持的协议", ShadowToast.getTextOfLatestToast())
                assertTrue(AppHost.texts().contains("稻米 配图"))

                // A detail link that names no article: back to Home.
                deliver("zaobaocn://push/detail?data=" + data("{}"))
                assertTrue(AppHost.texts().containsAll(listOf("中国", "国际", "财经", "体育")))
                assertFalse(AppHost.texts().contains("稻米 配图"))

                // A section link opens the Home sub-column its feed names; a feed no sub-column has leaves the page.
                deliver("zaobaocn://switchSection?data=" + data("{\"feed\":\"feed/column/sports\",\"location\":\"home\"}"))
                assertTrue(AppHost.texts().any { it.startsWith("体育：") })
                assertFalse(AppHost.texts().any { it.startsWith("中国：") })
                deliver("zaobaocn://switchSection?data=" + data("{\"feed\":\"feed/column/none\",\"location\":\"home\"}"))
                assertTrue(AppHost.texts().any { it.startsWith("体育：") })

                // A byline link opens the author's page with the author's articles from every column.
                deliver("zaobaocn://Byline?data=" + data("{\"author\":{\"id\":\"au-wang\",\"name\":\"王特派员\",\"code\":\"au-wang\"}}"))
                assertTrue(AppHost.texts().contains("财经：黄金观察 5"))

                // A link to an article of the site, with no query part: that article opens.
                deliver("https://www.newsportal.example/news/china/story20261211-ch0010")
                AppHost.settle()
                assertTrue(AppHost.texts().containsAll(listOf("中国：丝绸观察 10", "丝绸 配图")))
            }
        }
    }
}
