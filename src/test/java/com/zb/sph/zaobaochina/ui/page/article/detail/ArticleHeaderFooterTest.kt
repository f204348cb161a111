/*
 * Composes the article page's header, keyword row and previous/next row on their own in a plain
 * activity, with fixed sample data and the standard text scale. It then reads Compose semantics to
 * find texts and taps them. Every tap callback appends what it receives to one shared list, so the
 * final assertion checks both which taps fired and their order: author, then keyword, then next.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.compose.preview.AppMaterialTheme
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The article page around its body: the header shows the headline, kicker and author; under the
 * body the keywords open their list and the previous/next labels swipe the pager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleHeaderFooterTest {

    @Test
    fun headerAndFooterShowTheArticleAndReportTaps() {
        // One author and one keyword, so each tap below has a single expected value.
        val detail = ArticleDetailInfo(
            headline = "Harbour reopens",
            kicker = "Local",
            authors = listOf(NewsAuthorInfo(id = "a1", name = "Lee")),
            keywords = listOf(KeywordInfo(id = "k1", name = "Transport", code = "transport")),
        )
        // onSectionClick feeds this list too, so a tap that lands on the kicker instead of the
        // author shows up as a wrong element.
        val opened = mutableListOf<Any>()
        // The @Config application is the plain Application class, so this activity runs without
        // the app's own startup code.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppMaterialTheme(darkTheme = false) {
                // A fixed scale, so the text sizes don't depend on any stored preference.
                CompositionLocalProvider(LocalTypographyScaleType provides TypographyScaleType.Standard) {
                    Column {
                        HeaderView(
                            articleDetail = detail,
                            showAiSummary = false,
                            isAiSummaryExpanded = false,
                            onSectionClick = { opened += it },
                            onAuthorClick = { opened += it },
                            onAiSummaryClick = {},
                            onAiSummaryVisible = {},
                            saveAiSummaryExpandState = {},
                            onAiSummarySizeChanged = { _, _ -> },
                        )
                        KeywordView(keywords = detail.keywords.orEmpty(), onKeywordClick = { opened += it })
                        // The Pair is previous then next; with no previous article, only the next
                        // side shows, under the label 下一篇 that the checks look for.
                        PreNextArticleView(
                            preNextArticle = Pair(null, NewsArticleListInfo(headline = "Next story")),
                            onNextClick = { opened += "next" },
                        )
                    }
                }
            }
        }
        // Runs the pending main-looper work so that composition and layout are done before the
        // semantics tree is read.
        ShadowLooper.idleMainLooper()

        // Text to node; if a text appears twice, the later node overwrites the earlier one.
        val nodes = mutableMapOf<String, SemanticsNode>()
        fun visit(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { nodes[it.text] = n }
            n.children.forEach(::visit)
        }
        fun walk(v: View) {
            // The unmerged tree keeps link children as separate nodes, which the tap search below
            // relies on.
            if (v is RootForTest) visit(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // The message lists every text found, so a failure shows what was composed instead.
        listOf("Harbour reopens", "Local", "Lee", "Transport", "下一篇", "Next story").forEach {
            assertTrue("$it in ${nodes.keys}", it in nodes)
        }

        // Taps in the same order the final list expects.
        for (text in listOf("Lee", "Transport", "Next story")) {
            // The tap target is the text's link (the author's name), else the text's node or the nearest clickable node above it.
            var node: SemanticsNode? = nodes.getValue(text).let { n -> n.children.firstOrNull { SemanticsActions.OnClick in it.config } ?: n }
            // Climbs through parents until one has OnClick; null means no ancestor is clickable.
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            requireNotNull(node) { "no tap target for $text: ${nodes.getValue(text).config}" }.config[SemanticsActions.OnClick].action!!.invoke()
            // Lets each tap's effects run before the next tap.
            ShadowLooper.idleMainLooper()
        }
        // The author and keyword must equal the objects in detail; next arrives as the literal
        // string.
        assertEquals(listOf(detail.authors!!.single(), detail.keywords!!.single(), "next"), opened)
    }
}
