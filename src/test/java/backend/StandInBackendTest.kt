package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.IOException

/**
 * Runs in Robolectric's sandbox like the other tests, so kotlinx-coroutines' exception recovery
 * never loads android.os.Build outside it.
 *
 * The backend stand-in reached through the app's HttpApiManager, with the base URL taken from the
 * "app.api.baseUrl" setting, on the endpoints that app/api/NewsApi.kt and FeedbackApi.kt name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandInBackendTest {
    /** Raw view of the app's endpoints (same paths as app/api), so the JSON shapes can be checked. */
    interface Raw {
        @GET("appapi/v2/navigation/menu") suspend fun menu(): ResponseBody
        @GET("appapi/{feed}") suspend fun feed(@Path(value = "feed", encoded = true) feed: String, @Query("page") page: Int): ResponseBody
        @GET("appapi/feed/search/zb") suspend fun search(@Query("searchTerm") term: String, @Query("order") order: String, @Query("page") page: Int): ResponseBody
        @GET("appapi/v2/feed/article/zb/{id}") suspend fun article(@Path("id") id: String): ResponseBody
        @POST("appapi/app/feedback/submit") suspend fun submit(@Body body: MultipartBody): ResponseBody
        @POST("appapi/app/feedback/reply") suspend fun reply(@Body body: RequestBody): ResponseBody
        @POST("appapi/app/feedback/reply/histories") suspend fun histories(@Body body: RequestBody): ResponseBody
    }

    private fun manager(baseUrl: String? = null): HttpApiManager {
        val config = if (baseUrl == null) HttpApiManagerConfig() else HttpApiManagerConfig(baseUrl = baseUrl)
        return HttpApiManager(config, Retrofit.Builder().baseUrl(config.baseUrl).client(OkHttpClient()).build())
    }

    private fun ResponseBody.json(): JsonObject = JsonParser.parseString(string()).asJsonObject
    private fun json(s: String) = s.toRequestBody("application/json".toMediaType())
    private suspend fun <T> call(block: suspend Raw.() -> T): T = manager().getService(Raw::class).block()

    @Test
    fun newsColumnsFeedSearchAndArticle() = kotlinx.coroutines.runBlocking {
        val menu = call { menu().json() }
        assertEquals("200", menu["code"].asString)
        val feed = menu["data"].asJsonArray[0].asJsonObject["feed"].asString
        val page1 = call { feed(feed, 1).json() }["data"].asJsonArray
        val page2 = call { feed(feed, 2).json() }["data"].asJsonArray
        assertTrue(page1.size() > 0 && page2.size() > 0)
        assertNotEquals(page1[0].asJsonObject["item"].asJsonObject["id"], page2[0].asJsonObject["item"].asJsonObject["id"])

        val hits = call { search("熊猫", "relevancydate", 1).json() }["data"].asJsonArray
        assertTrue(hits.size() > 0)
        val id = hits[0].asJsonObject["item"].asJsonObject["id"].asString
        val article = call { article(id).json() }["data"].asJsonObject
        assertEquals(id, article["documentId"].asString)
        assertTrue(article["body"].asString.contains("熊猫"))
    }

    @Test
    fun feedbackReplyIsStoredAndReadBack() = kotlinx.coroutines.runBlocking {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("deviceId", "dev-1").addFormDataPart("feedbackInfo", "页面无法刷新").build()
        val id = call { submit(form).json() }["data"].asJsonObject["appFeedbackId"].asString
        call { reply(json("""{"feedbackId":"$id","content":"补充说明"}""")) }
        val thread = call { histories(json("""{"feedbackId":"$id"}""")).json() }["data"].asJsonArray
        assertEquals("补充说明", thread[0].asJsonObject["contentRiskInfo"].asJsonObject["checkContent"].asString)
    }

    @Test
    fun serverErrorAndRefusedConnection() = kotlinx.coroutines.runBlocking {
        val error = runCatching { call { feed(StandInBackend.FAIL_SEGMENT, 1) } }.exceptionOrNull()
        assertTrue(error is retrofit2.HttpException && error.code() == 500)
        val refused = runCatching {
            manager("http://127.0.0.1:1/").getService(Raw::class).menu()
        }.exceptionOrNull()
        assertTrue(refused is IOException)
    }

    companion object {
        private lateinit var backend: StandInBackend

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = StandInBackend.start()
            System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
            backend.stop()
        }
    }
}
