package com.zb.sph.zaobaochina.ui.page.article

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: swiping the article page opened from Home shows the next article of the list, whose keyword opens that keyword's articles. */
class ArticleSwipeStartTest : FromStartTest() {
    /** Texts laid out on screen: the pager keeps the pages beside the shown one composed but not placed. */
    private fun shownTexts() = AppHost.allNodes().filter { it.boundsInWindow.width > 0f }
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun swipingShowsTheNextArticleAndItsKeywordOpensItsList() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity {
                assertFalse("王特派员" in shownTexts())

                val pager = AppHost.allNodes().first {
                    SemanticsActions.ScrollToIndex in it.config && SemanticsProperties.CollectionInfo in it.config
                }
                assertTrue(pager.config[SemanticsActions.ScrollToIndex].action!!(1))
                AppHost.settle()
                // The next article's header (the Home list's next headline): its headline, author and lead image caption.
                assertTrue(shownTexts().containsAll(listOf("中国：长江观察 11", "王特派员", "长江 配图")))

                // Its keyword 长江 opens the list of the articles with that keyword, and no other.
                assertTrue(AppHost.click(listOf("长江")))
                AppHost.settle()
                assertTrue(AppHost.texts().containsAll(listOf("中国：长江观察 1", "中国：长江观察 6", "中国：长江观察 11")))
                assertFalse("中国：高铁观察 12" in AppHost.texts())
            }
        }
    }
}
