package com.sg.selsadex.zb.network.core

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.api.DynamicApi
import app.api.FeedbackApi
import app.api.NewsApi
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import app.net.convert.GsonConverterFactory
import backend.StandInBackend
import com.google.gson.Gson
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.network.provider.ContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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

/**
 * The app's request path for the web bridge's proxied calls (DynamicApi through HttpApiManager,
 * the app's Gson converter and launchHttpApiRequestInScope) against the backend stand-in: results
 * arrive as SuccessResult, server errors and refused connections as ErrorResult.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRequestLauncherTest {

    @Before
    fun validatedNetwork() {
        // Build is initialised here, on the sandbox's main thread, before OkHttp's threads read it.
        check(android.os.Build.VERSION.SDK_INT > 0 && android.os.Build.MODEL != null)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The manifest's provider, as Android creates it before the application starts.
        Robolectric.setupContentProvider(ContextProvider::class.java)
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Only VALIDATED is added, so the request path sees the active network as validated.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun api(baseUrl: String? = null): DynamicApi {
        // With no argument, the config's own base URL is used; an explicit URL sends the client
        // elsewhere, as the refused-connection case does.
        val config = if (baseUrl == null) HttpApiManagerConfig() else HttpApiManagerConfig(baseUrl = baseUrl)
        val retrofit = Retrofit.Builder().baseUrl(config.baseUrl).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory(Gson())).build()
        return HttpApiManager(config, retrofit).getService(DynamicApi::class)
    }

    private fun <T : Any> service(type: kotlin.reflect.KClass<T>): T {
        val config = HttpApiManagerConfig()
        val retrofit = Retrofit.Builder().baseUrl(config.baseUrl).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory(Gson())).build()
        return HttpApiManager(config, retrofit).getService(type)
    }

    private fun <T> success(result: ApiErrorBase): T {
        // The result's text is the failure message, so an ErrorResult shows its code when this
        // fails.
        assertTrue(result.toString(), result is SuccessResult<*>)
        // The cast to T is unchecked, so a wrong type fails at the caller's typed assignment
        // rather than here.
        @Suppress("UNCHECKED_CAST")
        return (result as SuccessResult<*>).data as T
    }

    /**
     * A card without article data maps to null.
     */
    private fun List<NewsCardInfo>.articleIds() = map { it.item?.articleData?.documentId }

    /** Runs one request the way the app's repositories do and waits for its main-thread result. */
    private fun request(block: suspend () -> app.api.response.ApiResponse<*>): ApiErrorBase {
        var result: ApiErrorBase? = null
        // The callback sets result. Idling the main looper lets that callback run, and the 10 ms
        // sleep gives the IO thread time.
        CoroutineScope(Dispatchers.IO).launchHttpApiRequestInScope(block) { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // If there is no result after ten seconds, the test fails with an error instead of
        // returning null.
        return result ?: error("no result")
    }

    @Test
    fun columnsAndFeedPagesThroughTheLauncher() {
        assertTrue(ContextProvider.contextObject != null)
        // The menu's first column supplies the feed path for the page requests.
        val menu = request { api().getDynamic("v2/navigation/menu", emptyMap(), emptyMap()) }
        val columns = (menu as SuccessResult<*>).data as List<*>
        val feed = (columns.first() as Map<*, *>)["feed"] as String
        val page1 = request { api().getDynamic(feed, emptyMap(), mapOf("page" to 1)) } as SuccessResult<*>
        val page2 = request { api().getDynamic(feed, emptyMap(), mapOf("page" to 2)) } as SuccessResult<*>
        assertTrue((page1.data as List<*>).isNotEmpty() && (page2.data as List<*>).isNotEmpty())
        assertNotEquals(page1.data, page2.data)
    }

    @Test
    fun serverErrorAndRefusedConnectionBecomeErrorResults() {
        val failed = request { api().getDynamic(StandInBackend.FAIL_SEGMENT, emptyMap(), emptyMap()) }
        assertEquals(failed.toString(), "500", (failed as ErrorResult).errorCode)
        // Port 1 on loopback refuses the connection, and the launcher reports it as
        // HTTP_API_CODE_NETWORK instead of an HTTP status.
        val refused = request { api("http://127.0.0.1:1/").getDynamic("v2/navigation/menu", emptyMap(), emptyMap()) }
        assertEquals(HTTP_API_CODE_NETWORK, (refused as ErrorResult).errorCode)
    }

    @Test
    fun newsApiColumnsFeedPagesSearchAndArticle() {
        val news = service(NewsApi::class)
        val columns: List<NewsColumnInfo> = success(request { news.getNavigationMenu(false) })
        val feed = columns.first().feed!!
        val page1: List<NewsCardInfo> = success(request { news.getFeedByPath(feed, 1, false) })
        val page2: List<NewsCardInfo> = success(request { news.getFeedByPath(feed, 2, false) })
        assertTrue(page1.isNotEmpty() && page2.isNotEmpty())
        // No article id appears on both pages.
        assertTrue(page1.articleIds().intersect(page2.articleIds().toSet()).isEmpty())
        // Every card on page 1 maps to a known card type.
        assertFalse(page1.any { it.getNewsCardType() == NewsCardType.Unknown })
        // "长江" stands only in the text of the China column's articles.
        val hits: List<NewsCardInfo> = success(request { news.searchNews("长江", "relevancydate", 1, false) })
        assertTrue(hits.isNotEmpty() && "ch0006" in hits.articleIds())
        // The article found by search is then fetched in detail, and its body has to contain the
        // search word.
        val article: ArticleDetailInfo = success(request { news.getArticleDetailWithRetry("ch0006", false) })
        assertEquals("ch0006", article.documentId)
        assertTrue(article.body!!.contains("长江"))
        val failed = request { news.getFeedByPath(StandInBackend.FAIL_SEGMENT, 1, false) }
        assertEquals("500", (failed as ErrorResult).errorCode)
    }

    @Test
    fun feedbackReplyIsStoredAndReadBack() {
        val feedback = service(FeedbackApi::class)
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("deviceId", "dev-2").addFormDataPart("feedbackInfo", "列表无法加载").build()
        // Submitting returns the new feedback's id, which addresses both the reply and the history
        // request.
        val submitted: FeedbackInfo = success(request { feedback.submitFeedback(form) })
        val id = submitted.appFeedbackId!!
        val json = "application/json".toMediaType()
        // The reply's result is not checked; the history read afterwards shows whether the reply
        // was stored.
        request { feedback.replyFeedback("{\"feedbackId\":\"$id\",\"content\":\"补充说明\"}".toRequestBody(json)) }
        val thread: List<FeedbackReplyInfo> =
            success(request { feedback.listReplyHistories("{\"feedbackId\":\"$id\"}".toRequestBody(json)) })
        // The last history entry has to be the reply just sent, matched by its content and by its
        // feedback id.
        assertEquals("补充说明", thread.last().contentRiskInfo!!.checkContent)
        assertEquals(id, thread.last().feedbackId.toString())
    }

    companion object {
        @ClassRule @JvmField
        val backend = BackendRule()
    }
}
