/*
 * Runs BookmarkListViewModel over the fresh store of a TestStore rule. The store is filled with
 * addOrDeleteCollect for collected articles and setRead for read ones. getBookmarkDataList(0)
 * loads the read tab and getBookmarkDataList(1) loads the collection tab, and each returns whether
 * the tab has any articles. The tests choose what to delete by writing selectedArticleIds or
 * willDeleteArticleId into the state through updateUiState, then call deleteBookmarks. They check
 * both the view model's list and the store itself.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.zb.sph.zaobaochina.core.objbox.TestStore
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.table.BookmarkInfo
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bookmark page's list: collected and read articles show in their tabs; deleting the selection removes them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarkListViewModelTest {
    @get:Rule
    val store = TestStore(ApplicationProvider.getApplicationContext())

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var bookmarks: BookmarkQuery

    @Before
    fun openStore() {
        // Runs after the rule has opened the store, so every test gets a query over its own empty
        // store.
        bookmarks = store.bookmarkQuery()
    }

    @Test
    fun bookmarkedAndReadArticlesShowAndDeletingTheSelectionRemovesThem() = runBlocking {
        // Each collection stores the article as Gson JSON in cardItem, keyed by its documentId.
        for ((id, title) in listOf("c1" to "长江观察", "c2" to "高铁观察")) {
            bookmarks.addOrDeleteCollect(BookmarkInfo(bookmarkId = id, cardItem = Gson().toJson(ArticleDataInfo(documentId = id, headline = title))))
            // Keeps the saves at least 2 ms apart, so any time-based order between the entries is
            // well defined.
            Thread.sleep(2)
        }
        bookmarks.setRead("r1", ArticleDataInfo(documentId = "r1", headline = "读过的文章"))
        val vm = BookmarkListViewModel(app, bookmarks)

        // The read tab shows only r1; neither collected article appears there.
        assertEquals(true, vm.getBookmarkDataList(0))
        assertEquals(listOf("r1"), (vm.uiState.value as BookmarkUiState).newsDataList.map { it.documentId })
        assertEquals(true, vm.getBookmarkDataList(1))
        val shown = (vm.uiState.value as BookmarkUiState).newsDataList.map { it.documentId }
        // Compared as sets, because this test does not fix the order of the collection tab.
        assertEquals(setOf("c1", "c2"), shown.toSet())

        // copy changes only the selection and hasNewsData and keeps every other field of the
        // loaded state.
        with(vm) { updateUiState { (it as BookmarkUiState).copy(selectedArticleIds = listOf("c1"), hasNewsData = true) } }
        // Deletes the selected c1 from the collection tab, then reloads the list, which leaves
        // only c2.
        vm.deleteBookmarks(1)
        assertEquals(listOf("c2"), (vm.uiState.value as BookmarkUiState).newsDataList.map { it.documentId })
        // The delete reaches the store, not only the list on screen.
        assertFalse(bookmarks.isCollected("c1"))

        with(vm) { updateUiState { (it as BookmarkUiState).copy(selectedArticleIds = listOf("c2")) } }
        vm.deleteBookmarks(1)
        val state = vm.uiState.value as BookmarkUiState
        // Once the last collected article is deleted, the page shows its empty state, and a reload
        // reports no data.
        assertEquals(LoadState.SuccessWithNoData, state.pageState)
        assertFalse(vm.getBookmarkDataList(1))
    }

    @Test
    fun aCardsOwnDeleteOnTheCollectionTabRemovesTheCollection() = runBlocking {
        bookmarks.addOrDeleteCollect(BookmarkInfo(bookmarkId = "c1", cardItem = Gson().toJson(ArticleDataInfo(documentId = "c1", headline = "长江观察"))))
        val vm = BookmarkListViewModel(app, bookmarks)
        vm.getBookmarkDataList(1)

        // Sets only the id of a single card, with no selection, which is the path used when one
        // card is deleted by itself.
        with(vm) { updateUiState { (it as BookmarkUiState).copy(willDeleteArticleId = "c1") } }
        vm.deleteBookmarks(1)
        assertFalse(bookmarks.isCollected("c1"))
        assertFalse(vm.getBookmarkDataList(1))
    }

    @Test
    fun theLastArticleHasNoNextOneWhenAnInteractiveBookmarkIsLeftOut() = runBlocking {
        // Three collected entries in save order, with an interactive article carrying an external
        // URL in the middle.
        val items = listOf(
            ArticleDataInfo(documentId = "c1", headline = "长江观察"),
            ArticleDataInfo(documentId = "i1", headline = "互动新闻", articleKind = "interactive", externalUrl = "https://x.example/i"),
            ArticleDataInfo(documentId = "c2", headline = "高铁观察"),
        )
        for (item in items) {
            bookmarks.addOrDeleteCollect(BookmarkInfo(bookmarkId = item.documentId!!, cardItem = Gson().toJson(item)))
            Thread.sleep(2)
        }
        val vm = BookmarkListViewModel(app, bookmarks)

        assertEquals(true, vm.getBookmarkDataList(1))
        // getArticleEntities leaves out the interactive article and keeps c1 and c2.
        val articles = vm.getArticleEntities()
        assertEquals(setOf("c1", "c2"), articles.map { it.documentId }.toSet())
        // In list order, the first kept article has a next one and the last has none, so the
        // interactive entry is never counted as a next article.
        assertEquals(listOf(true, false), articles.map { it.hasNextArticle })
    }
}
