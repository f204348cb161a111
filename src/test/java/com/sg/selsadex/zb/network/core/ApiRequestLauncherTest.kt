package com.sg.selsadex.zb.network.core

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.api.DynamicApi
import app.api.response.ApiErrorBase
import app.api.response.ErrorResult
import app.api.response.SuccessResult
import app.net.convert.GsonConverterFactory
import backend.StandInBackend
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.network.provider.ContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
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
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun api(baseUrl: String? = null): DynamicApi {
        val config = if (baseUrl == null) HttpApiManagerConfig() else HttpApiManagerConfig(baseUrl = baseUrl)
        val retrofit = Retrofit.Builder().baseUrl(config.baseUrl).client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory(Gson())).build()
        return HttpApiManager(config, retrofit).getService(DynamicApi::class)
    }

    /** Runs one request the way the app's repositories do and waits for its main-thread result. */
    private fun request(block: suspend () -> app.api.response.ApiResponse<*>): ApiErrorBase {
        var result: ApiErrorBase? = null
        CoroutineScope(Dispatchers.IO).launchHttpApiRequestInScope(block) { result = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return result ?: error("no result")
    }

    @Test
    fun columnsAndFeedPagesThroughTheLauncher() {
        assertTrue(ContextProvider.contextObject != null)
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
        val refused = request { api("http://127.0.0.1:1/").getDynamic("v2/navigation/menu", emptyMap(), emptyMap()) }
        assertEquals(HTTP_API_CODE_NETWORK, (refused as ErrorResult).errorCode)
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
