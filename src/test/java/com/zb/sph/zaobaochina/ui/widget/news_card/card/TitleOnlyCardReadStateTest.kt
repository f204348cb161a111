/*
 * Checks the colour TitleOnlyCardView draws its headline in against the bookmark store's read
 * state. ReadStateTestApp is the Application under test, so Hilt lookups through its generated
 * component get a QueryProvider whose getBookmarkQuery returns the BookmarkQuery the test
 * assigned. openStore takes that query from the TestStore rule before any card is composed.
 * headlineColor composes a fresh card in a new activity, searches every Compose root for the
 * headline's semantics node and reads the colour from its text layout, so it can be called again
 * after the read state changes.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import app.compose.preview.AppMaterialTheme
import app.theme.LightThemeColors
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.core.objbox.TestStore
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.query.QueryProvider
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Gives the cards the bookmark store the way the app's Hilt component does. */
class ReadStateTestApp : Application(), GeneratedComponentManager<Any> {
    lateinit var bookmarks: BookmarkQuery
    /**
     * Each call builds a new object, and getBookmarkQuery reads the field when it is asked, so a
     * later reassignment of bookmarks is seen.
     */
    override fun generatedComponent(): Any = object : QueryProvider, GeneratedComponent {
        override fun getBookmarkQuery(): BookmarkQuery = bookmarks
    }
}

/** A headline the reader has opened is drawn dimmed, unless the list turns read-dimming off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReadStateTestApp::class)
class TitleOnlyCardReadStateTest {
    /**
     * As a JUnit rule its lifecycle wraps each test, so openStore can take its query.
     */
    @get:Rule
    val store = TestStore(ApplicationProvider.getApplicationContext())

    private val app: ReadStateTestApp = ApplicationProvider.getApplicationContext()

    @Before
    fun openStore() {
        // Must run before any card composes, since the store is reached only through this field.
        app.bookmarks = store.bookmarkQuery()
    }

    /**
     * documentId is the key setRead marks, and headline is the exact text visit matches.
     */
    private val article = ArticleDataInfo(documentId = "d1", headline = "Opened headline")
    private val card = NewsCardInfo(item = NewsItemInfo(articleData = article))

    /** The colour the card draws its headline in. */
    private fun headlineColor(readGray: Boolean): Color {
        // A new activity on each call, so each colour comes from a fresh composition that reads
        // the read state as it stands then.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppMaterialTheme(darkTheme = false) {
                CompositionLocalProvider(LocalTypographyScaleType provides TypographyScaleType.Standard) {
                    TitleOnlyCardView(Modifier, card, readGray, { it }, {})
                }
            }
        }
        // Runs pending main-thread work so composition and layout finish before the semantics tree
        // is read.
        ShadowLooper.idleMainLooper()
        var layout: TextLayoutResult? = null
        fun visit(n: SemanticsNode) {
            // Matches only a node whose Text list holds the headline exactly; the card's other
            // texts are skipped.
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == article.headline } == true) {
                val results = mutableListOf<TextLayoutResult>()
                // GetTextLayoutResult fills the list with the node's current layout, whose input
                // style carries the colour actually drawn.
                n.config[SemanticsActions.GetTextLayoutResult].action?.invoke(results)
                layout = results.firstOrNull()
            }
            // Visits every child, so if more than one node matches, layout keeps the last one
            // found.
            n.children.forEach(::visit)
        }
        fun walk(v: View) {
            // Each RootForTest's unmerged tree is searched, so a headline node merged into a
            // clickable parent is still found.
            if (v is RootForTest) visit(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        // Throws NullPointerException if no node showed the headline.
        return layout!!.layoutInput.style.color
    }

    @Test
    fun readHeadlineIsDimmedOnlyWithReadGray() {
        // Nothing is marked read yet, so the headline stays dark even with read-dimming on.
        assertEquals(LightThemeColors.zbLvDark, headlineColor(readGray = true))
        // setRead is a suspend call; runBlocking finishes the write before the next composition
        // reads it.
        runBlocking { app.bookmarks.setRead(article.documentId!!, article) }
        assertEquals(LightThemeColors.zbLvGrey, headlineColor(readGray = true))
        // The same read article with dimming off goes back to the dark colour.
        assertEquals(LightThemeColors.zbLvDark, headlineColor(readGray = false))
    }
}
