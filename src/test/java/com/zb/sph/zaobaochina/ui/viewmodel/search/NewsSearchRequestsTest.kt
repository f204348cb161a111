/*
 * Calls the search methods of NewsApiRepo directly against the StandInBackend that the class-level
 * BackendRule runs. The repo reports each result through a callback, so await blocks on it by
 * idling the main looper until a result arrives, and data unwraps a SuccessResult or fails with
 * the result's text. The repo methods take a ViewModel, which here is an empty one.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.search

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import backend.StandInBackend
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.data.news.search.NewsSearchType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.zb.sph.zaobaochina.BackendRule
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The search page's requests (hot words, autocomplete, submit and load more) as NewsSearchViewModel
 * and the result list make them through NewsApiRepo, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsSearchRequestsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * An empty ViewModel, used only as the owner argument that the repo's request methods take.
     */
    private val vm = object : ViewModel() {}
    private lateinit var repo: NewsApiRepo

    @Before
    fun setUp() {
        // setUpApi returns the pair (config, apiManager), which is why the second item is passed
        // first; the cache query uses its own ObjectBoxManager.
        repo = ApiReposTest.setUpApi(context).let { NewsApiRepo(context, it.second, it.first, ArticleDataCacheQuery(ObjectBoxManager(context))) }
    }

    /**
     * Passes start a callback that stores the result, then polls for up to 10 seconds while idling
     * the main looper, and throws "no result" if nothing arrives.
     */
    private fun await(start: ((ApiErrorBase) -> Unit) -> Unit): ApiErrorBase {
        var result: ApiErrorBase? = null
        start { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return result ?: error("no result")
    }

    /**
     * T comes from the type the caller declares, so a wrong type only fails where the data is
     * used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> data(result: ApiErrorBase): T {
        // The message is the result's toString, so a failure shows the error that came back.
        assertTrue(result.toString(), result is SuccessResult<*>)
        return (result as SuccessResult<*>).data as T
    }

    /**
     * Any card without an item or article data gives null, and two such cards would look like an
     * overlap below.
     */
    private fun ids(cards: List<NewsCardInfo>) = cards.map { it.item?.articleData?.documentId }

    @Test
    fun hotWordsAndSuggestionsAreFetched() {
        // Hot words must be a non-empty list in which every keyword is set.
        val hot: List<NewsSearchKeywordsInfo> = data(await { repo.getHotKeywords(vm, it) })
        assertTrue(hot.isNotEmpty() && hot.all { !it.keyword.isNullOrEmpty() })
        // Typing a hot word suggests articles whose headline holds it.
        val word = hot.first().keyword!!
        // Uses the first hot word as the typed text, so the backend certainly has matches for it.
        val suggested: List<NewsSearchAutoCompleteInfo> = data(await { repo.searchAutocompleteNews(vm, word, it) })
        assertTrue(suggested.isNotEmpty() && suggested.all { it.headline!!.contains(word) })
    }

    @Test
    fun submitListsMatchesAndLoadMoreGivesTheNextPage() {
        val page1: List<NewsCardInfo> = data(await { repo.searchNews(vm, NewsSearchType.Latest, "观察", 1, it) })
        val page2: List<NewsCardInfo> = data(await { repo.searchNews(vm, NewsSearchType.Latest, "观察", 2, it) })
        // Page 1 is full at PAGE_SIZE, which is the condition for a page 2 to exist.
        assertEquals(StandInBackend.PAGE_SIZE, page1.size)
        assertTrue(page2.isNotEmpty())
        // Load more must give only articles that page 1 did not have.
        assertTrue(ids(page1).intersect(ids(page2).toSet()).isEmpty())
        // Sorting by relevance finds matches too.
        val relevant: List<NewsCardInfo> = data(await { repo.searchNews(vm, NewsSearchType.Relevant, "高铁", 1, it) })
        assertTrue(relevant.isNotEmpty())
    }

    companion object {
        @ClassRule @JvmField
        val backend = BackendRule()
    }
}
