/*
 * Runs HistorySearchViewModel over the store of a TestStore rule filled with read articles through
 * setRead. loadAllBookmarks fills allBookmarks, and submitSearch reads the query from
 * autoSearchKeyword in the state, which the test sets through updateUiState. The page-level
 * onSearchTextChange is what drives suggestions. Both tests save r1 and then r2 at least 2 ms
 * apart, so the newest-first order is well defined.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark

import analytics.page.PageStatisticsStateManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.objbox.TestStore
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.onSearchTextChange
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The history search inside bookmarks, through HistorySearchViewModel as the page calls it
 * (loadAllBookmarks on entry, submitSearch from the keyboard's search key), over the store as the
 * app opens it (see LocalStorageTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistorySearchViewModelTest {
    /**
     * Each test gets a fresh store, opened the way the app opens it.
     */
    @get:Rule
    val store = TestStore(ApplicationProvider.getApplicationContext())

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var bookmarks: BookmarkQuery
    private lateinit var config: AppGlobalConfig

    @Before
    fun openStore() {
        // The config comes first because the bookmark query is built with it.
        config = store.appConfig()
        bookmarks = store.bookmarkQuery(config)
    }

    @Test
    fun readArticlesAreSearchedAndAnEmptyQueryIsNotSubmitted() = runBlocking {
        bookmarks.setRead("r1", ArticleDataInfo(documentId = "r1", headline = "长江观察"))
        Thread.sleep(2)
        bookmarks.setRead("r2", ArticleDataInfo(documentId = "r2", headline = "高铁观察"))
        val vm = HistorySearchViewModel(app, bookmarks, AnalyticsTracker(app), StatisticsTracker(config, PageStatisticsStateManager()))
        vm.loadAllBookmarks()
        // The newest read article comes first: r2 before r1.
        assertEquals(listOf("r2", "r1"), (vm.uiState.value as HistorySearchUiState).allBookmarks.map { it.documentId })

        // Blank input: nothing is requested and no keyword is set.
        var requests = 0
        // Writes the text field's content straight into the state, so the submit reads exactly "
        // ".
        with(vm) { updateUiState { (it as HistorySearchUiState).copy(autoSearchKeyword = "   ") } }
        // The lambda counts the requests that submitSearch starts; a blank query must not start
        // one.
        vm.submitSearch { requests++ }
        assertEquals(0, requests)
        // The keyword stays null, so a blank submit does not switch the page to results.
        assertNull((vm.uiState.value as HistorySearchUiState).searchKeyword)

        // A word is submitted trimmed.
        with(vm) { updateUiState { (it as HistorySearchUiState).copy(autoSearchKeyword = " 高铁 ") } }
        // Surrounding spaces are trimmed before the query is checked and stored, so " 高铁 " is
        // submitted as 高铁.
        vm.submitSearch { requests++ }
        assertEquals(1, requests)
        assertEquals("高铁", (vm.uiState.value as HistorySearchUiState).searchKeyword)
    }

    @Test
    fun typingSuggestsReadArticlesWhoseTitleHoldsTheText() = runBlocking {
        bookmarks.setRead("r1", ArticleDataInfo(documentId = "r1", headline = "长江观察"))
        Thread.sleep(2)
        bookmarks.setRead("r2", ArticleDataInfo(documentId = "r2", headline = "高铁观察"))
        val vm = HistorySearchViewModel(app, bookmarks, AnalyticsTracker(app), StatisticsTracker(config, PageStatisticsStateManager()))
        vm.loadAllBookmarks()

        // The search field's text change, as the page's top bar reports it.
        onSearchTextChange(vm, "高铁", true)
        val state = vm.uiState.value as HistorySearchUiState
        assertEquals(HistorySearchDisplayMode.Suggest, state.displayMode)
        // Only r2 matches 高铁; r1 is 长江观察.
        assertEquals(listOf("r2"), state.suggestList.map { it.documentId })
        // A blank text after trimming clears the suggestions rather than matching every article.
        onSearchTextChange(vm, " ", true)
        assertEquals(emptyList<ArticleDataInfo>(), (vm.uiState.value as HistorySearchUiState).suggestList)
    }
}
