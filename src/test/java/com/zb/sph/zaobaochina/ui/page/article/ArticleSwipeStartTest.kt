package com.zb.sph.zaobaochina.ui.page.article

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * From the program's start: swiping the article page opened from Home shows the next article of the list: its author's
 * e-mail starts a mail and the name opens the author's page; the keyword opens that keyword's articles. A long custom
 * byline shows folded, with its expand icon. Native graphics measure the text as a device does, so the byline wraps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArticleSwipeStartTest : FromStartTest() {
    /** Texts laid out on screen: the pager keeps the pages beside the shown one composed but not placed. */
    private fun shownTexts() = AppHost.allNodes().filter { it.boundsInWindow.width > 0f }
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun swipingShowsTheNextArticleAndItsKeywordOpensItsList() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity { activity ->
                assertFalse("王特派员" in shownTexts())

                fun pager() = AppHost.allNodes().first {
                    SemanticsActions.ScrollToIndex in it.config && SemanticsProperties.CollectionInfo in it.config
                }
                assertTrue(pager().config[SemanticsActions.ScrollToIndex].action!!(1))
                AppHost.settle()
                // The next article's header (the Home list's next headline): its headline, author with e-mail and lead image caption.
                val byline = "王特派员    wang@site.local"
                assertTrue(shownTexts().containsAll(listOf("中国：长江观察 11", byline, "长江 配图")))
                // The byline's links: the e-mail starts a mail to the author, the name opens the author's page.
                fun links() = AppHost.allNodes().first { byline in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                    .children.filter { SemanticsActions.OnClick in it.config }
                assertTrue(links()[1].config[SemanticsActions.OnClick].action!!())
                AppHost.settle(10)
                val mail = generateSequence { shadowOf(activity).nextStartedActivity }.last()
                assertEquals(Intent.ACTION_SENDTO, mail.action)
                assertArrayEquals(arrayOf("wang@site.local"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

                assertTrue(links()[0].config[SemanticsActions.OnClick].action!!())
                AppHost.settle()
                // The author's page: the author's card with designation above the author's articles.
                assertTrue(AppHost.texts().containsAll(listOf("财经特派员", "财经：黄金观察 5")))
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle()

                // Its keyword 长江 opens the list of the articles with that keyword, and no other.
                assertTrue(AppHost.click(listOf("长江")))
                AppHost.settle()
                assertTrue(AppHost.texts().containsAll(listOf("中国：长江观察 1", "中国：长江观察 6", "中国：长江观察 11")))
                assertFalse("中国：高铁观察 12" in AppHost.texts())
                activity.onBackPressedDispatcher.onBackPressed()
                AppHost.settle()

                // Article 熊猫观察 9's long custom byline shows folded to one line, with the expand icon at its end; the icon unfolds it.
                assertTrue(pager().config[SemanticsActions.ScrollToIndex].action!!(3))
                AppHost.settle()
                val long = "本报驻北京特派员王明、驻上海记者林清与驻广州记者陈华联合报道，实习记者张小雨协助采访"
                fun bylineNode() = AppHost.allNodes().first { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text.startsWith(long) } }
                fun layout() = mutableListOf<TextLayoutResult>().also { bylineNode().config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
                assertTrue(layout().lineCount == 1 && layout().isLineEllipsized(0))
                val text = bylineNode().boundsInWindow
                val icon = AppHost.allNodes().single {
                    SemanticsActions.OnClick in it.config && it.boundsInWindow.width > 0f && it.boundsInWindow.left >= text.right && it.boundsInWindow.center.y in text.top..text.bottom
                }
                assertTrue(icon.config[SemanticsActions.OnClick].action!!())
                AppHost.settle()
                assertTrue(layout().lineCount > 1)
            }
        }
    }
}
