package com.zb.sph.zaobaochina.ui.page.article

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.browser.customtabs.CustomTabsService
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * From the program's start: the article's web template asks for the article and is handed the page's first data
 * and the body; the custom ad of its body is asked for and placed, its show and tap reach the ad server and its
 * link opens; a link tapped in the body opens that article in the app, whose Google body slot hears no fill while
 * the article stays.
 */
class ArticleWebTemplateStartTest : FromStartTest() {

    private fun shownTexts() = AppHost.allNodes().filter { it.boundsInWindow.width > 0f }
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** What each template was handed (Robolectric runs no script: the test sends what the template's script sends). */
    private val handed = mutableMapOf<WebView, MutableList<String>>()

    private fun templates() = AppHost.webViews().filter { "_zbnative" in shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }

    private fun send(web: WebView, message: String) {
        (shadowOf(web).getJavascriptInterface("_zbnative") as WebJSObject).postNative(message)
        watch()
    }

    /** Runs the app's main thread task by task, noting what each template is handed. */
    private fun watch() = repeat(20) {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            templates().forEach { w -> shadowOf(w).lastEvaluatedJavascript?.let { handed.getOrPut(w) { mutableListOf() }.add(it) } }
        }
        AppHost.settle(1)
    }

    /** The template showing the article whose body holds [text], after it asked for its article. */
    private fun template(text: String): WebView {
        templates().forEach { send(it, """{"methodName":"TALifeCycle","action":"loading","cbId":"article","cbName":""}""") }
        return templates().single { w -> handed[w].orEmpty().any { text in it } }
    }

    @Test
    fun theTemplateShowsTheBodyPlacesItsAdsAndOpensItsLinksInTheApp() {
        AppHost.toArticle("中国：长江观察 11").use { scenario ->
            scenario.onActivity { activity ->
                val browser = ComponentName("com.android.chrome", "Main")
                shadowOf(activity.packageManager).apply {
                    addActivityIfNotPresent(browser)
                    addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http") })
                    addServiceIfNotPresent(browser)
                    addIntentFilterForService(browser, IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION))
                }
                // The template asks for its article: it is handed the page's first data, then the body with its ad slot.
                val web = template("中国报道第11篇：关于长江的最新进展。")
                assertTrue(handed[web]!!.any { "hasPreArticle" in it })
                assertTrue(handed[web]!!.any { "zb-china-article-body" in it })

                // It asks for the ad of the body's custom slot and reports the body shown: the ad is placed, shown and
                // the text size follows.
                send(web, """{"methodName":"advertisement","action":"initialize","cbId":"ad-slot-ch0011-body","cbName":"","param":{"id":"ad-slot-ch0011-body","adPage":"article","adUnitId":"zb-china-article-body","adSizes":"320x50","adType":"cyletor_ads_custom"}}""")
                send(web, """{"methodName":"TALifeCycle","action":"updateState","cbId":"article","cbName":"","param":{"state":"renderFinished"}}""")
                assertTrue(handed[web]!!.any { "ad-slot-ch0011-body" in it && "长江沿岸骑行路线报名" in it })
                assertTrue(handed[web]!!.any { "setWebviewFontSize" in it && "current:\"Standard\"" in it })
                fun events() = AppHost.backend().adCalls().filter { it["path"].asString.endsWith("collect/advert") }
                    .map { it["eventType"].asString + " " + it["adUnitCode"].asString }
                assertEquals(listOf("pull zb-china-article-body", "show zb-china-article-body"), events().filter { "china" in it })

                // A tap on the placed ad: the click reaches the ad server and the ad's link opens.
                send(web, """{"methodName":"advertisement","action":"clicked","cbId":"ad-slot-ch0011-body","cbName":"","param":{"adUnitId":"zb-china-article-body"}}""")
                assertEquals("click zb-china-article-body", events().last())
                val opened = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
                assertTrue(opened.dataString!!, opened.dataString!!.startsWith(AppHost.baseUrl() + "advert/landing/ad-2?platform=android"))

                // The body's link to another article of the site, tapped: the engine asks the view's client, which opens
                // that article in the app.
                assertFalse("丝绸 配图" in shownTexts())
                val link = object : WebResourceRequest {
                    override fun getUrl() = Uri.parse("https://www.newsportal.example/news/china/story20261211-ch0010")
                    override fun isForMainFrame() = true
                    override fun isRedirect() = false
                    override fun hasGesture() = true
                    override fun getMethod() = "GET"
                    override fun getRequestHeaders() = emptyMap<String, String>()
                }
                assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
                AppHost.settle()
                AppHost.click(listOf("我知道了"))
                AppHost.settle(5)
                assertTrue(shownTexts().containsAll(listOf("中国：丝绸观察 10", "陈编辑", "丝绸 配图")))

                // That article's Google body slot hears no fill, the template is told so, and the article stays.
                val other = template("中国报道第10篇：关于丝绸的最新进展。")
                send(other, """{"methodName":"advertisement","action":"initialize","cbId":"ad-slot-ch0010-body","cbName":"","param":{"id":"ad-slot-ch0010-body","adPage":"article","adUnitId":"/china/article_body","adSizes":"300x250","adType":"ads"}}""")
                watch()
                assertTrue(ShadowLog.getLogsForTag("BannerAdsView").any { it.msg.contains("/china/article_body】加载出错：3") })
                assertTrue(handed[other]!!.any { "ad-slot-ch0010-body" in it && "\"width\":-1" in it })
                assertTrue(shownTexts().contains("中国：丝绸观察 10"))
            }
        }
    }
}
