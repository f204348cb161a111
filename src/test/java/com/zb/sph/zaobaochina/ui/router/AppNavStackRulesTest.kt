/*
 * Exercises AppNavStackOps, the NavBackStack extensions and AppNavRemoveHandler directly on plain
 * stacks, with no UI. It covers pushing and popping, capping a run of article pages, pruning TTS
 * pages, deferred removal and Parcel round-trips of route classes. Each test builds its own stack
 * through stackOf, so tests share no state.
 */
package com.zb.sph.zaobaochina.ui.router

import android.app.Application
import android.os.Parcel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRemoveHandlerState.RemovalState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The back-stack rules the navigation rests on: push, pop, replace and removal of routes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppNavStackRulesTest {

    /**
     * Spreads the varargs into NavBackStack's constructor, so each test starts from an exact
     * ordered list.
     */
    private fun stackOf(vararg routes: NavKey) = NavBackStack<NavKey>(*routes)

    /**
     * Builds an ArticleDetail whose info list holds one entry with the same id; two calls with one
     * id must compare equal for the list assertions below to hold.
     */
    private fun article(id: String) =
        AppNavRouter.ArticleDetail(articleId = id, articleInfoList = listOf(NewsArticleListInfo(documentId = id)))

    @Test
    fun pushAndPopKeepTheStackFromEmptying() {
        val stack = stackOf(AppNavRouter.Launcher)
        AppNavStackOps.pushRoute(stack, AppNavRouter.AboutUs)
        assertEquals(listOf(AppNavRouter.Launcher, AppNavRouter.AboutUs), stack.toList())

        // Two pops from [Launcher, AboutUs]: the first leaves [Launcher], and the second would
        // empty the stack, so it leaves [Home()] instead.
        AppNavStackOps.popAndEnsureHome(stack)
        AppNavStackOps.popAndEnsureHome(stack)
        // Popping the last route leaves Home, never an empty stack.
        assertEquals(listOf<NavKey>(AppNavRouter.Home()), stack.toList())

        // popStack on the one-entry [Home()] refills it with Launcher, not Home, unlike
        // popAndEnsureHome.
        AppNavStackOps.popStack(stack)
        assertEquals(listOf<NavKey>(AppNavRouter.Launcher), stack.toList())

        // An already-empty stack stays empty after popAndEnsureHome, so the Home fallback is not a
        // general refill.
        val empty = stackOf()
        AppNavStackOps.popAndEnsureHome(empty)
        assertTrue(empty.isEmpty())
    }

    @Test
    fun articleRunsStayAtThreeAndRemovalFallsBackToLauncher() {
        val stack = stackOf(AppNavRouter.Home(), article("a"), article("b"), article("c"))
        // Starting from Home, a, b, c, pushing d drops the oldest article a. The run above Home
        // stays at three, and Home itself is kept.
        stack.pushArticleDetail(article("d"))
        assertEquals(listOf(AppNavRouter.Home(), article("b"), article("c"), article("d")), stack.toList())

        // Replacing Home: everything that matches goes, and an emptied stack gets Launcher.
        AppNavStackOps.removeRoutesWhere(stack) { true }
        assertEquals(listOf<NavKey>(AppNavRouter.Launcher), stack.toList())
    }

    @Test
    fun closingPlaybackDropsTtsPagesAndTheRepeatedArticle() {
        // TTSPlayDetail sits between two equal article("a") entries; removing it would put the
        // same article twice in a row, and the expected result shows the second copy goes as well.
        val stack = stackOf(AppNavRouter.Home(), article("a"), AppNavRouter.TTSPlayDetail, article("a"))
        stack.removeAllTtsPageRoutes()
        assertEquals(listOf(AppNavRouter.Home(), article("a")), stack.toList())

        // When the TTS page is the only entry, removing it empties the stack, and Home() takes its
        // place.
        val onlyTts = stackOf(AppNavRouter.TTSPlayDetail)
        onlyTts.removeAllTtsPageRoutes()
        assertEquals(listOf<NavKey>(AppNavRouter.Home()), onlyTts.toList())
    }

    @Test
    fun removeHandlerRemovesOnlyOnceScheduled() {
        val stack = stackOf(AppNavRouter.Launcher, AppNavRouter.Home())
        val handler = AppNavRemoveHandler(stack)
        // The removal is not scheduled yet, so the predicate is ignored and both routes remain.
        handler.applyScheduledRemoval { it is AppNavRouter.Launcher }
        assertEquals(2, stack.size)

        // Once the removal is SCHEDULED, a single applyScheduledRemoval removes the matches and
        // also clears the schedule, as isRemovalScheduled then shows.
        handler.setRemovalState(RemovalState.SCHEDULED)
        assertTrue(handler.isRemovalScheduled())
        handler.applyScheduledRemoval { it is AppNavRouter.Launcher }
        assertEquals(listOf<NavKey>(AppNavRouter.Home()), stack.toList())
        assertFalse(handler.isRemovalScheduled())
    }

    @Test
    fun routesSurviveAParcel() {
        // Home with and without its nullable arguments, and an ImagePreview with a list and a
        // non-default flag, cover null, list and boolean fields in the Parcel format.
        val routes = listOf(
            AppNavRouter.Home(2, null, "feed"),
            AppNavRouter.Home(1, 3, null),
            AppNavRouter.ImagePreview(listOf("x.png", "y.png"), initPosition = 1, hasTitleBar = false),
            AppNavRouter.PreviewLayoutPage("https://example.invalid/p"),
        )
        for (route in routes) {
            val parcel = Parcel.obtain()
            route.writeToParcel(parcel, 0)
            // Rewinds the parcel so that createFromParcel reads from the first byte written.
            parcel.setDataPosition(0)
            // The list mixes route classes, so each class's static CREATOR is fetched by
            // reflection to read the parcel back into the same type.
            val creator = route.javaClass.getField("CREATOR").get(null) as android.os.Parcelable.Creator<*>
            assertEquals(route, creator.createFromParcel(parcel))
            parcel.recycle()
        }
    }
}
