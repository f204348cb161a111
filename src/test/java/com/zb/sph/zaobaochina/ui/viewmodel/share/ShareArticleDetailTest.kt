package com.zb.sph.zaobaochina.ui.viewmodel.share

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Sharing an article opened by id: the share view model loads its detail from the backend
 * stand-in (title for the share card), and an id the stand-in doesn't know gives the error result
 * on which ShareArticleFragment shows its "share content error" message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class ShareArticleDetailTest {
    @Test
    fun shareLoadsTheArticleDetailAndReportsAnUnknownId() {
        val backend = StandInBackend.start()
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        try {
            val context: Context = ApplicationProvider.getApplicationContext()
            val (config, apiManager) = ApiReposTest.setUpApi(context)
            val vm = ArticleDetailViewModel(NewsApiRepo(context, apiManager, config, ArticleDataCacheQuery(ObjectBoxManager(context))))

            fun load(id: String): ApiErrorBase {
                var result: ApiErrorBase? = null
                vm.loadArticleDetail(id) { result = it }
                val deadline = System.currentTimeMillis() + 10_000
                while (result == null && System.currentTimeMillis() < deadline) {
                    ShadowLooper.idleMainLooper()
                    Thread.sleep(10)
                }
                return result ?: error("no result")
            }

            val ok = load("ch0001")
            assertTrue(ok is SuccessResult<*>)
            val detail = (ok as SuccessResult<*>).dataResult as ArticleDetailInfo
            assertEquals("ch0001", detail.documentId)
            assertEquals("中国：长江观察 1", detail.headline)

            assertTrue(load("no-such-article") is ErrorResult)
        } finally {
            System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
            backend.stop()
        }
    }
}
