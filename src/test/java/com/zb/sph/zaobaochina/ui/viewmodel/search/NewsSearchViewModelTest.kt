/*
 * Runs NewsSearchViewModel the way the search page calls it, against the StandInBackend that the
 * class-level BackendRule runs and a store from a TestStore rule. The view model is built in setUp
 * with a BookmarkQuery and a SearchHistoryDao over that same store, so the history it writes is
 * read back through its state. waitFor idles the main looper until a condition holds, and state
 * re-reads uiState on every access. The paged result list is fetched through NewsApiRepo itself,
 * and its size is then reported back to the view model.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search

import analytics.page.PageStatisticsStateManager
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import backend.StandInBackend
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.objbox.TestStore
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.core.objbox.query.SearchHistoryDao
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchTigger
import com.zb.sph.zaobaochina.data.news.search.NewsSearchType
import com.zb.sph.zaobaochina.ui.page.search.NewsSearchDisplayMode
import com.zb.sph.zaobaochina.ui.page.search.SearchKeywordClickHandler
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.zb.sph.zaobaochina.BackendRule
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The search job through NewsSearchViewModel as the page calls it (hot words on entry, typing,
 * submit, the result count, clearing the history), against the backend stand-in and the store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsSearchViewModelTest {
    /**
     * The store is fresh for each test, so the history starts empty.
     */
    @get:Rule
    val store = TestStore(ApplicationProvider.getApplicationContext())

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var repo: NewsApiRepo
    private lateinit var vm: NewsSearchViewModel

    @Before
    fun setUp() {
        // Destructures the pair from setUpApi into the config and an HttpApiManager pointed at the
        // backend.
        val (config, apiManager) = ApiReposTest.setUpApi(context)
        // The article cache query uses the rule's store, the same one the view model uses.
        repo = NewsApiRepo(context, apiManager, config, ArticleDataCacheQuery(store.objectBox))
        val analytics = AnalyticsTracker(context)
        val pageStats = StatisticsTracker(config, PageStatisticsStateManager())
        // The view model gets the same config, repo and store-backed queries that the test
        // inspects.
        vm = NewsSearchViewModel(
            context, config, repo, BookmarkQuery(store.objectBox, analytics, pageStats), SearchHistoryDao(store.objectBox),
            analytics, pageStats, StatisticsTrackerImpl(context, config, pageStats, analytics, UiThemeModeController(context)),
        )
    }

    /**
     * Polls for up to 10 seconds while idling the main looper; the final assertTrue names what
     * never happened.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    /**
     * A getter, so each use reads the current uiState and not a snapshot from an earlier step.
     */
    private val state get() = vm.uiState.value as SearchUiState

    @Test
    fun typingSuggestsSubmitRecordsTheWordAndListsResults() {
        // Entering the page loads the hot words.
        vm.loadSearchContent()
        // Hot words arrive through the looper, so the test waits for them before it types.
        waitFor("hot words") { state.hotWords.isNotEmpty() }
        val word = "观察"

        // Typing a word shows the stand-in's suggestions for it.
        vm.onQueryChanged(word, false)
        waitFor("suggestions") { state.recommendNewsList.isNotEmpty() }
        // Every suggestion's headline contains the typed word.
        assertTrue(state.recommendNewsList.all { it.headline!!.contains(word) })

        // A blank query is not submitted: no keyword and no history.
        vm.submitSearch(context, "   ", NewsSearchTigger.Input)
        // No keyword is set and nothing is written to the history.
        assertEquals(null, state.searchKeyword)
        assertTrue(state.historyWords.isEmpty())

        // Submitting sets the keyword and records it in the history.
        vm.submitSearch(context, word, NewsSearchTigger.Input)
        // The keyword is stored as submitted, and the history holds it as its only entry.
        assertEquals(word, state.searchKeyword)
        assertEquals(listOf(word), state.historyWords.map { it.keyword })

        // The result list asks for the keyword page by page; load more gives new articles.
        fun page(n: Int): List<NewsCardInfo> {
            var result: ApiErrorBase? = null
            repo.searchNews(vm, NewsSearchType.Relevant, state.searchKeyword!!, n) { result = it }
            waitFor("page $n") { result != null }
            return (result as SuccessResult<*>).data as List<NewsCardInfo>
        }
        val first = page(1)
        assertTrue(first.isNotEmpty())
        // Tells the view model that page 0 loaded first.size items, which it shows as
        // searchResultSize.
        vm.onSearchResultLoaded(0, first.size, word, NewsSearchTigger.Input)
        assertEquals(first.size, state.searchResultSize)
        // A full first page of PAGE_SIZE means a second page can follow.
        assertEquals(StandInBackend.PAGE_SIZE, first.size)
        val ids = first.map { it.item?.articleData?.documentId }.toSet()
        val more = page(2)
        // The second page has articles and none of them repeat an id from page 1.
        assertTrue(more.isNotEmpty() && more.none { it.item?.articleData?.documentId in ids })

        // Clearing the history empties it.
        vm.clearSearchHistory()
        assertTrue(state.historyWords.isEmpty())
    }

    @Test
    fun tappingAHotWordSearchesItAndRecordsIt() {
        vm.loadSearchContent()
        waitFor("hot words") { state.hotWords.isNotEmpty() }
        val hot = state.hotWords.first()
        // A FocusManager that does nothing, since the handler needs one and no UI exists here.
        val focus = object : FocusManager {
            override fun clearFocus(force: Boolean) {}
            override fun moveFocus(focusDirection: FocusDirection) = false
        }
        // The page's hot-word click (mode 0): results for that word, and the word in the history.
        SearchKeywordClickHandler(focus, vm, 0).invoke(0, hot)
        // The tap goes straight to results for that word and records it as the only history entry.
        assertEquals(NewsSearchDisplayMode.SearchResult, state.displayMode)
        assertEquals(hot.keyword, state.searchKeyword)
        assertEquals(listOf(hot.keyword), state.historyWords.map { it.keyword })
    }

    companion object {
        @ClassRule @JvmField
        val backend = BackendRule()
    }
}
