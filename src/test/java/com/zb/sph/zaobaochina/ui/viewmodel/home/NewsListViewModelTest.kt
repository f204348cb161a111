/*
 * Builds NewsListViewModel on the API from ApiReposTest.setUpApi, pointed at StandInBackend
 * through the BASE_URL_PROPERTY system property, and drives its fetch function for one listing
 * column. load() invokes the function returned by getFetchDataFunction with a callback and polls
 * the main looper until that callback reports. This makes each call one complete refresh or
 * load-more. The refresh must fill the list at page 1 with more data flagged, and the load-more
 * must reach page 2 while keeping the first cards as a prefix.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import analytics.page.PageStatisticsStateManager
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.PageLoadFinishedInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * A column page's list through NewsListViewModel against the backend stand-in: the first load
 * fills the list, and load-more appends the next page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsListViewModelTest {
    @Test
    fun columnListLoadsAndLoadMoreAppendsTheNextPage() {
        val backend = StandInBackend.start()
        // Set before the client and API are built below, and cleared in finally so other tests in
        // the same JVM don't see it.
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        try {
            val context: Context = ApplicationProvider.getApplicationContext()
            // The layout list is read from the CDN host by absolute URL; it is sent to the stand-in.
            val client = OkHttpClient.Builder().addInterceptor(HttpApiManagerConfig.routeToBaseUrlProperty()!!).build()
            // The API uses this client, so every request, including the layout request by absolute
            // URL, passes through the rerouting interceptor.
            val (config, apiManager) = ApiReposTest.setUpApi(context, client)
            // One StatisticsTracker goes both to the view model and into StatisticsTrackerImpl.
            val tracker = StatisticsTracker(config, PageStatisticsStateManager())
            val vm = NewsListViewModel(
                context, NewsApiRepo(context, apiManager, config, ArticleDataCacheQuery(ObjectBoxManager(context))), config,
                tracker, StatisticsTrackerImpl(context, config, tracker, AnalyticsTracker(context), UiThemeModeController(context))
            )
            // The stand-in's menu gives columns no targetUrl, so the list asks news/list with no feed,
            // by the column's code; a code it doesn't know gets every column's articles (two pages).
            val type = PageTemplateType.Listing(NewsColumnInfo(code = "all", name = "全部", feed = "feed/column/all"))
            // Returns the PageLoadFinishedInfo the fetch reports. It polls for up to 10 seconds,
            // draining the main looper so posted results get delivered, and fails with "no result"
            // on timeout.
            fun load(isRefresh: Boolean): PageLoadFinishedInfo {
                var done: PageLoadFinishedInfo? = null
                vm.getFetchDataFunction(type, isRefresh, false).invoke { done = it }
                val deadline = System.currentTimeMillis() + 10_000
                while (done == null && System.currentTimeMillis() < deadline) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(10)
                }
                return done ?: error("no result")
            }

            assertTrue(load(isRefresh = true).isSuccess)
            val first = vm.getUiState().value.newsCardList
            // A true hasMoreData after the first page is what gives the load-more call below
            // something to fetch.
            assertTrue(first.isNotEmpty() && vm.getUiState().value.hasMoreData)
            assertEquals(1, vm.getPage())

            assertTrue(load(isRefresh = false).isSuccess)
            val all = vm.getUiState().value.newsCardList
            assertEquals(2, vm.getPage())
            assertTrue(all.size > first.size)
            // The first list must be the unchanged head of the longer one, which shows load-more
            // appended instead of replacing or reordering.
            assertEquals(first, all.take(first.size))
        } finally {
            System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
            backend.stop()
        }
    }
}
