package com.zb.sph.zaobaochina.ui.page.article

import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebJSObject
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** From the program's start: choosing a larger text size changes the size the open article's web template is given. */
class ArticleTextSizeStartTest : FromStartTest() {

    @Test
    fun aLargerTextSizeGoesToTheArticleTemplate() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity { activity ->
                // The template's script asks for its article and reports it shown (Robolectric runs no script, so the test
                // sends its messages).
                val templates = AppHost.webViews().filter { "_zbnative" in shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }
                for (message in listOf("""{"methodName":"TALifeCycle","action":"loading","cbId":"article","cbName":""}""",
                        """{"methodName":"TALifeCycle","action":"updateState","cbId":"article","cbName":"","param":{"state":"renderFinished"}}""")) {
                    templates.forEach { (shadowOf(it).getJavascriptInterface("_zbnative") as WebJSObject).postNative(message) }
                    AppHost.settle()
                }
                fun sizes() = templates.mapNotNull { shadowOf(it).lastEvaluatedJavascript }.filter { "setWebviewFontSize" in it }
                assertTrue(sizes().isNotEmpty() && sizes().all { "current:\"Standard\"" in it })

                // The reading settings' text size bar: a touch at its right end picks the largest size; then back to the article.
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.ReadSettings)
                AppHost.settle()
                val bar = AppHost.allNodes().first { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("font_size_level_slider") == true }
                val x = bar.boundsInWindow.right - 4f
                val y = bar.boundsInWindow.center.y
                val time = SystemClock.uptimeMillis()
                for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
                }
                AppHost.settle()
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle()
                assertTrue(sizes().any { "current:\"ExtraLarge\"" in it })
            }
        }
    }
}
