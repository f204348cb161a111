package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** From the program's start against the backend stand-in: the first column's list, then an article opened from it. */
class HomeFeedStartTest : FromStartTest() {

    @Test
    fun homeShowsTheFirstColumnsHeadlinesAndOpensAnArticleWithItsHeadlineAndBody() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.texts().contains("中国：高铁观察 12"))
                // Another column's tab shows that column's list.
                assertTrue(AppHost.tap(listOf("国际")))
                AppHost.settle()
                assertTrue(AppHost.texts().any { it.startsWith("国际：") })
                assertTrue(AppHost.tap(listOf("中国")))
                AppHost.settle()

                assertTrue(AppHost.click(listOf("中国：高铁观察 12")))
                AppHost.settle()
                // The article page's header: the headline, its author and lead image caption, which no list card shows.
                assertTrue(AppHost.texts().containsAll(listOf("中国：高铁观察 12", "林记者", "高铁 配图")))

                // The body goes into the article web template: once loaded, the template's script asks the app for
                // its article (Robolectric runs no script, so the test sends its message), and the app hands it the body.
                val templates = AppHost.webViews().filter { "_zbnative" in shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }
                templates.forEach {
                    (shadowOf(it).getJavascriptInterface("_zbnative") as WebJSObject)
                        .postNative("""{"methodName":"TALifeCycle","action":"loading","cbId":"article","cbName":""}""")
                }
                val handed = mutableSetOf<String>()
                repeat(30) {
                    AppHost.settle(1)
                    templates.mapNotNullTo(handed) { shadowOf(it).lastEvaluatedJavascript }
                }
                assertTrue(handed.any { "中国报道第12篇：关于高铁的最新进展。" in it })
            }
        }
    }
}
