package com.zb.sph.zaobaochina.ui.page.share

import android.app.Application
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import app.util.ShareUtils
import backend.StandInBackend
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Sharing an article to the system: the chooser carries the article's link and title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class ShareToSystemTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: StandInBackend
    private lateinit var article: ArticleDetailInfo

    @Before
    fun setUp() {
        backend = StandInBackend.start()
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        // setUpApi returns a pair whose parts go to NewsApiRepo in reverse order, second then
        // first.
        val repo = ApiReposTest.setUpApi(context).let { NewsApiRepo(context, it.second, it.first, ArticleDataCacheQuery(ObjectBoxManager(context))) }
        article = data(await { repo.getArticleDetail("ch0005", it) })
    }

    @After
    fun tearDown() {
        // Cleared after each test so the address does not carry over to the next one.
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
        backend.stop()
    }

    /**
     * Turns a callback API into a blocking call. start gets a callback that stores the result,
     * then the main looper is run every 10 ms so callbacks posted to it are delivered. After 10
     * seconds without a result it throws IllegalStateException.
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

    @Test
    fun systemShareSendsTheArticleLinkInTheChooser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val link = article.url!!
        assertTrue(link.contains("ch0005"))
        ShareUtils.shareText(activity, article.headline!!, link)

        // The first start Robolectric recorded for this activity.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(article.headline, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
