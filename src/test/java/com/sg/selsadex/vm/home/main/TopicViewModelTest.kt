/*
 * A MockWebServer answers the single topics request with two columns. The server's URL goes into
 * HttpApiManagerConfig's property before ApiReposTest.setUpApi builds the API objects.
 * getTopicCategoriesInfo reports through a callback, so the test idles the main looper until a
 * result arrives or ten seconds pass. It then checks the requested path, the result code and
 * indexOfCategory.
 */
package com.sg.selsadex.vm.home.main

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.response.ApiErrorBase
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The topic tab's columns: fetched from appapi/feed/topics/zb, then a feed is found by its index. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopicViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()

    @After
    fun stop() {
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
        server.close()
    }

    @Test
    fun topicColumnsAreLoadedAndIndexedByFeed() {
        // The response is enqueued before start so the first request receives it; its data holds
        // two feeds, at index 0 and index 1.
        server.enqueue(MockResponse.Builder().code(200).body(
            """{"code":"200","message":"ok","data":[{"feed":"topic/a","name":"甲"},{"feed":"topic/b","name":"乙"}]}"""
        ).build())
        server.start()
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, server.url("/").toString())
        val (config, apiManager) = ApiReposTest.setUpApi(context)
        val vm = TopicViewModel(NewsApiRepo(context, apiManager, config, ArticleDataCacheQuery(ObjectBoxManager(context))))

        var result: ApiErrorBase? = null
        vm.getTopicCategoriesInfo { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        // takeRequest returns the first recorded request, and its path shows which endpoint the
        // view model called.
        assertEquals("/appapi/feed/topics/zb", server.takeRequest().url.encodedPath)
        assertEquals("200", result?.errorCode)
        assertEquals(1, vm.indexOfCategory("topic/b"))
        // An unknown feed gives 0, the same index as the first column.
        assertEquals(0, vm.indexOfCategory("topic/none"))
    }
}
