package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start against the backend stand-in: an article opened from Home is bookmarked
 * and un-bookmarked from its top bar (the bookmark store follows), then shows in the bookmark tab,
 * where selecting it and deleting removes it; the read article shows in the history tab, and the
 * history search finds it by a word of its title.
 */
class BookmarkFlowStartTest : FromStartTest() {
    private val headline = "中国：高铁观察 12"

    /** The article top bar's icons (no text of their own), left to right; the bookmark is the last. */
    private fun topBarIcons(view: View): List<SemanticsNode> {
        fun roots(v: View): List<ViewRootForTest> =
            if (v is ViewRootForTest) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        return roots(view).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInRoot.bottom <= 56f && it.boundsInRoot.left > 0f }
            .sortedBy { it.boundsInRoot.left }
    }

    @Test
    fun bookmarkAnArticleThenFindDeleteAndSearchItInTheBookmarkAndHistoryTabs() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                assertTrue(AppHost.click(listOf(headline)))
                AppHost.settle()
                val store = BookmarkQuery.getBookmarkQuery(activity)
                val toggle = { topBarIcons(activity.window.decorView).last().config[SemanticsActions.OnClick].action!!() }
                assertFalse(store.isCollected("ch0012"))
                toggle()
                AppHost.settle(10)
                assertTrue(store.isCollected("ch0012"))
                assertTrue(AppHost.texts().contains("收藏成功"))
                toggle()
                AppHost.settle(10)
                assertFalse(store.isCollected("ch0012"))
                toggle()
                AppHost.settle(10)
                assertTrue(store.isCollected("ch0012"))

                // The bookmark tab lists it; edit, a tap on it (selects it), delete and confirm take it out of the store.
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.Bookmark(1))
                AppHost.settle()
                assertTrue(AppHost.texts().contains(headline))
                assertTrue(AppHost.click(listOf("编辑")))
                AppHost.settle(10)
                assertTrue(AppHost.click(listOf(headline)))
                AppHost.settle(10)
                assertTrue(AppHost.click(listOf("删除（1）")))
                AppHost.settle(10)
                assertTrue(AppHost.click(listOf("确定")))
                AppHost.settle(10)
                assertFalse(AppHost.texts().contains(headline))
                assertFalse(store.isCollected("ch0012"))

                // The history tab lists the read article; its search finds it by a word of its title.
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.Bookmark(0))
                AppHost.settle()
                assertTrue(AppHost.texts().contains(headline))
                assertTrue(AppHost.click(listOf("搜索新闻")))
                AppHost.settle()
                assertTrue(AppHost.type("高铁"))
                AppHost.settle(10)
                assertFalse(AppHost.texts().contains(headline))
                assertTrue(AppHost.submit())
                AppHost.settle(10)
                assertTrue(AppHost.texts().contains(headline))
            }
        }
    }
}
