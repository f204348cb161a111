package com.zb.sph.zaobaochina.ui.page.home.news

import analytics.page.PageStatisticsStateManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.compose.preview.AppMaterialTheme
import app.net.convert.GsonConverterFactory
import app.util.ConfigStore
import backend.StandInBackend
import com.google.gson.GsonBuilder
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.network.provider.ContextProvider
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleInfoAdapter
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfoDeserializer
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import java.net.ConnectException

/**
 * A column whose first load fails shows the error prompt; tapping it loads the column again from
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsListRetryTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun failedColumnLoadShowsRetryPromptAndRetryLoads() {
        val backend = StandInBackend.start()
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        try {
            val context: Context = ApplicationProvider.getApplicationContext()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            Robolectric.setupContentProvider(ContextProvider::class.java)
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
            ConfigStore.initialize(context)
            val config = AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined))
            val gson = GsonBuilder()
                .registerTypeAdapter(NewsArticleInfo::class.java, NewsArticleInfoAdapter())
                .registerTypeAdapter(CardStyleInfo::class.java, CardStyleInfoDeserializer())
                .serializeNulls().create()
            val httpConfig = HttpApiManagerConfig()
            // No connection to the server until the test lets it through.
            var reachable = false
            val client = OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain -> if (reachable) chain.proceed(chain.request()) else throw ConnectException("Failed to connect") })
                .addInterceptor(HttpApiManagerConfig.routeToBaseUrlProperty()!!).build()
            val apiManager = HttpApiManager(httpConfig, Retrofit.Builder().baseUrl(httpConfig.baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory(gson)).build())
            val tracker = StatisticsTracker(config, PageStatisticsStateManager())
            val vm = NewsListViewModel(
                context, NewsApiRepo(context, apiManager, config, ArticleDataCacheQuery(ObjectBoxManager(context))), config,
                tracker, StatisticsTrackerImpl(context, config, tracker, AnalyticsTracker(context), UiThemeModeController(context))
            )
            val type = PageTemplateType.Listing(NewsColumnInfo(code = "world", name = "国际", feed = "feed/column/world"))
            val stack = NavBackStack<NavKey>(AppNavRouter.Home())

            val scenario = ActivityScenario.launch(ComponentActivity::class.java)
            scenario.onActivity {
                it.setContent {
                    AppMaterialTheme(darkTheme = false) {
                        CompositionLocalProvider(
                            LocalTypographyScaleType provides TypographyScaleType.Standard,
                            LocalAppGlobalConfig provides config,
                        ) {
                            NewsListContentView(rootNavBackStack = stack, columnInfo = type, viewModel = vm)
                        }
                    }
                }
            }

            awaitState(vm, LoadState.Error)
            // The error view with its tap-to-retry text.
            val errorView = hasTestTag("${context.packageName}:id/no_network_error_view")
            rule.onNode(errorView).assertExists()
            reachable = true
            rule.onNode(hasClickAction() and hasAnyAncestor(errorView)).performClick()
            // The page leaves before the answer comes: drawing the cards needs the app's Hilt graph.
            scenario.onActivity { it.setContent { } }

            awaitState(vm, LoadState.Success)
            assertTrue(vm.getUiState().value.newsCardList.isNotEmpty())
        } finally {
            System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
            backend.stop()
        }
    }

    /** Runs the main looper while the request goes to the stand-in, until the list reaches [state]. */
    private fun awaitState(vm: NewsListViewModel, state: LoadState) {
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.getUiState().value.pageState != state && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        rule.waitForIdle()
        assertEquals(state, vm.getUiState().value.pageState)
    }
}
