package com.zb.sph.zaobaochina.api.repo

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import app.net.convert.GsonConverterFactory
import backend.StandInBackend
import com.google.gson.GsonBuilder
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.network.provider.ContextProvider
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import app.util.ConfigStore
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackPaginationInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfoAdapter
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfoDeserializer
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.zb.sph.zaobaochina.BackendRule
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import java.io.File

/**
 * The news and feedback repositories against the backend stand-in, called the way view models call
 * them (a ViewModel and a result callback).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiReposTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * An empty ViewModel made once per test instance, passed to every repository call where a
     * screen's view model would go.
     */
    private val vm = object : ViewModel() {}
    /**
     * Both lateinit fields are set only in setUp; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: AppGlobalConfig
    private lateinit var apiManager: HttpApiManager

    @Before
    fun setUp() {
        // Fails fast with IllegalStateException when the Robolectric Build fields are not
        // populated (SDK_INT of 0 or a null MODEL).
        check(android.os.Build.VERSION.SDK_INT > 0 && android.os.Build.MODEL != null)
        // Unpacks the Pair from setUpApi into the two fields.
        setUpApi(context).let { config = it.first; apiManager = it.second }
    }

    /**
     * Runs start with a callback that records the result. If the callback already fired
     * synchronously, the loop is skipped. Otherwise the loop idles the main looper, so callbacks
     * posted there can run, then sleeps, until a result arrives or the deadline passes. error("no
     * result") then throws IllegalStateException.
     */
    private fun await(start: ((ApiErrorBase) -> Unit) -> Unit): ApiErrorBase {
        var result: ApiErrorBase? = null
        start { result = it }
        // 10 000 ms from now, which is at most about 1000 rounds at 10 ms of sleep each, less the
        // time spent idling the looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return result ?: error("no result")
    }

    /**
     * The cast to T is unchecked because of erasure, so a payload of the wrong type shows up as
     * ClassCastException where the caller uses the value, not here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> data(result: ApiErrorBase): T {
        // Uses result.toString() as the failure message, so a failing ErrorResult prints its
        // contents.
        assertTrue(result.toString(), result is SuccessResult<*>)
        return (result as SuccessResult<*>).data as T
    }

    @Test
    fun columnMenuAndNewsListAreFetchedAndParsed() {
        // This test sets no store on the new ObjectBoxManager and calls no initialize() on it.
        val repo = NewsApiRepo(context, apiManager, config, ArticleDataCacheQuery(ObjectBoxManager(context)))
        val columns: List<NewsColumnInfo> = data(await { repo.getNewsColumnInfos(vm, false, it) })
        // The !! throws NullPointerException if the first column has no feed path.
        val feed = columns.first().feed!!
        val page1: List<NewsCardInfo> = data(await { repo.getNewsListByFeedPath(feed, 1, false, vm, it) })
        val page2: List<NewsCardInfo> = data(await { repo.getNewsListByFeedPath(feed, 2, false, vm, it) })
        assertTrue(page1.isNotEmpty() && page2.isNotEmpty())
        // Different first documentIds show that the page number reaches the server. If both are
        // null, null != null is false and the assertion fails.
        assertTrue(page1.first().item?.articleData?.documentId != page2.first().item?.articleData?.documentId)
    }

    @Test
    fun feedbackIsSubmittedAndReadInHistoryAndOversizedImagesGive413() {
        val repo = FeedbackApiRepo(context, apiManager, config)
        val image = File.createTempFile("shot", ".jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val sent: FeedbackInfo = data(await { repo.submitFeedback("其他问题", "a@b.sg", "列表无法加载出来", listOf(image), it, vm) })
        val history: FeedbackPaginationInfo<List<FeedbackInfo>> = data(await { repo.getFeedbackHistoryList(vm, 1, it) })
        assertEquals(sent.appFeedbackId, history.data!!.first().appFeedbackId)
        assertEquals("列表无法加载出来", history.data!!.first().feedbackInfo)

        // One byte over MAX_BODY_BYTES in the file alone, so the multipart body is over the limit
        // whatever the other fields add.
        val big = File.createTempFile("big", ".jpg").apply { writeBytes(ByteArray(StandInBackend.MAX_BODY_BYTES + 1)) }
        val refused = await { repo.submitFeedback("其他问题", "", "图片太大了吗", listOf(big), it, vm) }
        // The cast throws ClassCastException if the oversized submit came back as a success.
        assertEquals("413", (refused as ErrorResult).errorCode)
    }

    @Test
    fun staffReplyShowsInTheThreadAndIsUnreadUntilMarkedRead() {
        val repo = FeedbackApiRepo(context, apiManager, config)
        val sent: FeedbackInfo = data(await { repo.submitFeedback("其他问题", "", "视频无法播放", emptyList(), it, vm) })
        val id = sent.appFeedbackId!!
        backend.server.postStaffReply(id, "请更新到最新版本")
        val thread: List<FeedbackReplyInfo> = data(await { repo.getFeedbackReplyList(vm, id, it) })
        // The reply must be the thread's last item, so the list comes back oldest first.
        assertEquals("请更新到最新版本", thread.last().contentRiskInfo!!.checkContent)
        // The explicit data<Boolean> fixes T, since assertEquals takes Any parameters and cannot
        // infer it.
        assertEquals(true, data<Boolean>(await { repo.checkHasUnreadFeedback(vm, it) }))
        // The result is ignored, but awaiting it makes sure the read mark is done before the
        // unread check that follows.
        await { repo.setFeedbackReplyRead(vm, id, it) }
        assertEquals(false, data<Boolean>(await { repo.checkHasUnreadFeedback(vm, it) }))
    }

    companion object {
        @ClassRule @JvmField
        val backend = BackendRule()

        /** The network, stores and config the Application readies, and RetrofitManager's Gson set-up over the stand-in's base URL and [client]. */
        fun setUpApi(context: Context, client: OkHttpClient = OkHttpClient()): Pair<AppGlobalConfig, HttpApiManager> {
            // Robolectric.setupContentProvider builds ContextProvider and runs its onCreate, which
            // this test host would not otherwise do.
            Robolectric.setupContentProvider(ContextProvider::class.java)
            // Gives the active network the VALIDATED capability, so a connectivity check through
            // ConnectivityManager sees a validated active network.
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
            // Initialised before AppGlobalConfig is built, the same order AppGlobalConfigTest and
            // TestStore use.
            ConfigStore.initialize(context)
            // serializeNulls writes null fields out instead of omitting them.
            val gson = GsonBuilder()
                .registerTypeAdapter(NewsArticleInfo::class.java, NewsArticleInfoAdapter())
                .registerTypeAdapter(CardStyleInfo::class.java, CardStyleInfoDeserializer())
                .serializeNulls().create()
            val httpConfig = HttpApiManagerConfig()
            // Dispatchers.Unconfined runs coroutines launched by the config on the calling thread
            // up to their first suspension.
            return AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined)) to HttpApiManager(httpConfig,
                Retrofit.Builder().baseUrl(httpConfig.baseUrl).client(client).addConverterFactory(GsonConverterFactory(gson)).build())
        }
    }
}
