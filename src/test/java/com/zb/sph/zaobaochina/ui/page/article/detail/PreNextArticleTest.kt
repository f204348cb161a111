/*
 * Starts the backend from StandInBackend and points HttpApiManagerConfig's base URL property at
 * it. It then loads the first column's first card page through NewsApiRepo and keeps only each
 * card's documentId as the article list. preNextAt runs observePreNextArticle for one page until
 * it writes a pair, and the test checks the middle, first and last pages. tearDown clears the
 * property before stopping the backend, so later tests do not inherit this URL.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.app.Application
import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.manager.PageViewModelCache
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Swiping in the article detail pager: the articles of a column from the stand-in, and the
 * previous/next pair the page shows for the current page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class PreNextArticleTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: StandInBackend
    /**
     * Filled in setUp; each entry carries only a documentId, the one field the assertions compare.
     */
    private lateinit var articles: List<NewsArticleListInfo>

    @Before
    fun setUp() {
        backend = StandInBackend.start()
        // Set before the API objects are built on the next line.
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        // setUpApi returns a pair whose second and first parts go into NewsApiRepo in that swapped
        // order.
        val repo = ApiReposTest.setUpApi(context).let { NewsApiRepo(context, it.second, it.first, ArticleDataCacheQuery(ObjectBoxManager(context))) }
        // An empty ViewModel, passed where the repo calls take one.
        val vm = object : ViewModel() {}
        val columns: List<NewsColumnInfo> = data(await { repo.getNewsColumnInfos(vm, false, it) })
        // first() throws on an empty column list and feed!! throws if that column has no feed,
        // either of which fails setUp.
        val cards: List<NewsCardInfo> = data(await { repo.getNewsListByFeedPath(columns.first().feed!!, 1, false, vm, it) })
        articles = cards.map { NewsArticleListInfo(documentId = it.item?.articleData?.documentId) }
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
        backend.stop()
    }

    /**
     * Passes start a callback that stores the result, then idles the main looper every 10 ms so
     * posted callbacks can run, until a result arrives or 10 s pass; with no result it throws
     * IllegalStateException("no result").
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

    @Suppress("UNCHECKED_CAST")
    private fun <T> data(result: ApiErrorBase): T = (result as SuccessResult<*>).data as T

    /**
     * Builds an ArticleUiState on the given page over the whole article list and a PagerState at
     * that page with articles.size pages. It then collects until the pair written by
     * observePreNextArticle differs from (null, null). A page whose correct answer is (null, null)
     * would time out, which the size check of at least 3 in the test rules out.
     */
    private fun preNextAt(page: Int): Pair<NewsArticleListInfo?, NewsArticleListInfo?> {
        val uiState = mutableStateOf(
            ArticleUiState(true, page, emptyMap(), articles, false, false, false, null, null, emptyMap())
        )
        val preNext = mutableStateOf<Pair<NewsArticleListInfo?, NewsArticleListInfo?>>(null to null)
        val pager = PagerState(currentPage = page) { articles.size }
        runBlocking {
            val job = launch { observePreNextArticle(pager, mutableStateOf(PageViewModelCache()), uiState, preNext) }
            // withTimeout throws after 5 s if no pair is written.
            withTimeout(5_000) { while (preNext.value == (null to null)) kotlinx.coroutines.delay(10) }
            // runBlocking waits for its children, so without this cancel it would not return while
            // the observer keeps running.
            job.cancel()
        }
        return preNext.value
    }

    @Test
    fun eachPageShowsItsNeighboursAsPreviousAndNext() {
        assertTrue(articles.size >= 3 && articles.all { it.documentId != null })
        // Page 1 of at least 3: previous is articles[0], next is articles[2].
        val (prev, next) = preNextAt(1)
        assertEquals(articles[0].documentId, prev?.documentId)
        assertEquals(articles[2].documentId, next?.documentId)

        val (firstPrev, firstNext) = preNextAt(0)
        // Page 0 has no previous, only articles[1] as next.
        assertNull(firstPrev)
        assertEquals(articles[1].documentId, firstNext?.documentId)

        // Last page, e.g. index 4 of 5: previous is articles[3], next is null.
        val (lastPrev, lastNext) = preNextAt(articles.size - 1)
        assertEquals(articles[articles.size - 2].documentId, lastPrev?.documentId)
        assertNull(lastNext)
    }
}
