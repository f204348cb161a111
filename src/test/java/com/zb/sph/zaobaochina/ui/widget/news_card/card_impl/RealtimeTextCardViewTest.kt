/*
 * Drives two realtime renderers, RealtimeTextCardView and RealtimeNewsCardView, through one
 * helper. showAndTap composes the given renderer as row 0 via NewsCardViewDefaults.renderCardView
 * with no extras. It gathers every text from the unmerged semantics trees and asserts the headline
 * is among them. Then it invokes the first clickable node and returns everything onItemClick
 * received, exposures as well as clicks. Each test filters that list by event type: the text card
 * must send exactly one exposure and one click for its card, and the news card exactly one click.
 * Both cards carry the current time as publicationTime. ReadStateTestApp with the TestStore rule
 * provides the bookmark store.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.compose.preview.AppMaterialTheme
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.core.objbox.TestStore
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.card.ReadStateTestApp
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Realtime cards: the text card's headline shows under its publish time, showing it reports an exposure and a tap reports the card; the news card likewise on its timeline row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReadStateTestApp::class)
class RealtimeTextCardViewTest {
    @get:Rule
    val store = TestStore(ApplicationProvider.getApplicationContext())

    private val app: ReadStateTestApp = ApplicationProvider.getApplicationContext()

    @Before
    fun openStore() {
        // Runs before each test, so the card finds its bookmark store when showAndTap composes it.
        app.bookmarks = store.bookmarkQuery()
    }

    @Test
    fun headlineShowsAndTapReportsCard() {
        val card = NewsCardInfo(item = NewsItemInfo(articleData = ArticleDataInfo(documentId = "rt1", headline = "Breaking line", publicationTime = System.currentTimeMillis())))
        val events = showAndTap(RealtimeTextCardView(card), "Breaking line")
        // Shown once (exposure), tapped once (click), both for this card.
        assertEquals(card, events.filterIsInstance<CardExposureEvent>().single().data)
        // filterIsInstance keeps the exposure out of this check; single() fails if no click or
        // more than one click arrived.
        assertEquals(card, events.filterIsInstance<CardClickEvent>().single().data)
    }

    /** The realtime news card: the headline shows on its timeline row, and a tap reports the card. */
    @Test
    fun timelineShowsHeadlineAndTapReportsCard() {
        val card = NewsCardInfo(item = NewsItemInfo(articleData = ArticleDataInfo(documentId = "rn1", headline = "Timeline story", publicationTime = System.currentTimeMillis())))
        val events = showAndTap(RealtimeNewsCardView(card), "Timeline story")
        // Only the click is checked here; any exposure this card sends is dropped by the filter.
        assertEquals(card, events.filterIsInstance<CardClickEvent>().single().data)
    }

    /** Shows [cardView] as a list row, checks that [headline] is on screen, taps the card and returns its events. */
    private fun showAndTap(cardView: NewsCardRenderer, headline: String): List<NewsCardEvent> {
        // Receives every event the row sends, in order, including exposures sent while it is
        // shown, not only the tap.
        val events = mutableListOf<NewsCardEvent>()
        val item = RootItem(PageTemplateType.History, 0, null)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppMaterialTheme(darkTheme = false) {
                CompositionLocalProvider(LocalTypographyScaleType provides TypographyScaleType.Standard) {
                // extras is null here, unlike the rank row, which needs number_index for its rank.
                NewsCardViewDefaults.renderCardView(
                    item = item,
                    position = 0,
                    isScrolling = false,
                    extras = null,
                    onItemClick = { events += it },
                    cardView = cardView,
                )
                }
            }
        }
        // Drains main-thread work so the card is composed, laid out and has sent any exposure
        // before the tree is read.
        ShadowLooper.idleMainLooper()

        val texts = mutableListOf<String>()
        var clickable: SemanticsNode? = null
        fun visit(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            // Keeps only the first node with OnClick in depth-first order; that is the node tapped
            // below.
            if (clickable == null && n.config.getOrNull(SemanticsActions.OnClick) != null) clickable = n
            n.children.forEach(::visit)
        }
        fun walk(v: View) {
            if (v is RootForTest) visit(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // The headline must equal a whole semantics text entry; on failure the message lists all
        // texts found.
        assertTrue(texts.toString(), headline in texts)

        // Calls the click action directly instead of sending touch input.
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Drains work the click posted, so its event is in the list before the list is returned.
        ShadowLooper.idleMainLooper()
        return events
    }
}
