package com.zb.sph.zaobaochina.ui.page.article

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** From the program's start: an article scrolled down, left for Home and opened again is back where the reader left it. */
class ArticleScrollRestoreStartTest : FromStartTest() {

    @Test
    fun aReopenedArticleIsAtItsSavedPosition() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity { activity ->
                // Robolectric runs no script and lays out no HTML: the test sends the template's messages and
                // gives the web views the height a long article's content has.
                fun render() {
                    AppHost.webViews().forEach {
                        it.minimumHeight = 3000
                        it.requestLayout()
                    }
                    AppHost.renderTemplates()
                }
                // The article body on screen: the vertical scroll whose bounds start at the window's left edge.
                fun body() = AppHost.allNodes().first {
                    it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null && it.boundsInWindow.left == 0f && it.boundsInWindow.width > 0f
                }
                fun offset() = body().config[SemanticsProperties.VerticalScrollAxisRange].value()
                render()
                body().config[SemanticsActions.ScrollBy].action!!(0f, 1200f)
                AppHost.settle()
                assertEquals(1200f, offset())

                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle()
                AppHost.click(listOf("中国：高铁观察 12"))
                AppHost.settle()
                render()
                assertEquals(1200f, offset())
            }
        }
    }
}
