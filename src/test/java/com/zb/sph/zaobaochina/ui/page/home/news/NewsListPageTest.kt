package com.zb.sph.zaobaochina.ui.page.home.news

import analytics.page.PageStatisticsStateManager
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.LocalTrackingContext
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.compose.preview.AppMaterialTheme
import backend.StandInBackend
import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.theme.font.LocalTypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.api.repo.ApiReposTest
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.receiver.sendNewsListRefreshCommand
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.ConnectException
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * A column's news list against the backend stand-in: a first load that fails shows the error
 * prompt, whose tap loads the column again; coming back after the background interval and the
 * refresh command (a reselected tab) load it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsListPageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var backend: StandInBackend
    private lateinit var context: Context
    private lateinit var config: AppGlobalConfig
    private lateinit var vm: NewsListViewModel
    private lateinit var scenario: ActivityScenario<ComponentActivity>

    /** No connection to the server until a test lets it through. */
    @Volatile private var reachable = false
    private val requests = AtomicInteger()

    @Before
    fun showColumn() {
        backend = StandInBackend.start()
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        context = ApplicationProvider.getApplicationContext()
        Robolectric.setupContentProvider(ContextProvider::class.java) // the list reads the audio player, whose context the manifest's provider gives
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        val client = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                requests.incrementAndGet()
                if (reachable) chain.proceed(chain.request()) else throw ConnectException("Failed to connect")
            })
            .addInterceptor(HttpApiManagerConfig.routeToBaseUrlProperty()!!).build()
        val apiManager = ApiReposTest.setUpApi(context, client).let { config = it.first; it.second }
        val tracker = StatisticsTracker(config, PageStatisticsStateManager())
        vm = NewsListViewModel(
            context, NewsApiRepo(context, apiManager, config, ArticleDataCacheQuery(ObjectBoxManager(context))), config,
            tracker, StatisticsTrackerImpl(context, config, tracker, AnalyticsTracker(context), UiThemeModeController(context))
        )
        val type = PageTemplateType.Listing(NewsColumnInfo(code = "world", name = "国际", feed = "feed/column/world"))
        val stack = NavBackStack<NavKey>(AppNavRouter.Home())
        scenario = ActivityScenario.launch(ComponentActivity::class.java)
        scenario.onActivity {
            it.setContent {
                AppMaterialTheme(darkTheme = false) {
                    CompositionLocalProvider(
                        LocalTypographyScaleType provides TypographyScaleType.Standard,
                        LocalAppGlobalConfig provides config,
                        LocalTrackingContext provides tracker,
                    ) {
                        NewsListContentView(rootNavBackStack = stack, columnInfo = type, viewModel = vm)
                    }
                }
            }
        }
        await { vm.getUiState().value.pageState == LoadState.Error }
    }

    @After
    fun stopBackend() {
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
        backend.stop()
    }

    @Test
    fun failedColumnLoadShowsRetryPromptAndRetryLoads() {
        // The error view with its tap-to-retry text.
        val errorView = hasTestTag("${context.packageName}:id/no_network_error_view")
        rule.onNode(errorView).assertExists()
        reachable = true
        rule.onNode(hasClickAction() and hasAnyAncestor(errorView)).performClick()
        // The page leaves before the answer comes: drawing the cards needs the app's Hilt graph.
        scenario.onActivity { it.setContent { } }

        await { vm.getUiState().value.pageState == LoadState.Success }
        assertTrue(vm.getUiState().value.newsCardList.isNotEmpty())
    }

    @Test
    fun returnAfterTheIntervalAndRefreshCommandLoadAgain() {
        assertEquals(1, requests.get())
        // A return before the interval has passed loads nothing.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        assertEquals(1, requests.get())

        // Back after the interval: the app stamps the time, and the list loads again.
        config.setShouldRefreshTime(System.currentTimeMillis() + 1)
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        await { requests.get() == 2 }

        // The refresh command (the tab already shown tapped again) loads it again.
        sendNewsListRefreshCommand(context)
        await { requests.get() == 3 }
    }

    /** Runs the main looper while requests go out, until [done] holds (10 s at most). */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Clock time goes on too, so the frames the list waits for come.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        rule.waitForIdle()
        assertTrue(done())
    }
}
