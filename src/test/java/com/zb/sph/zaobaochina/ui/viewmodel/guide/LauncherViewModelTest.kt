/*
 * Runs LauncherViewModel.launchNextPage against StandInBackend over a hand-built network stack. An
 * OkHttp interceptor throws IOException while the online flag is false, and the shadow network
 * capabilities switch between validated and not. The first start fails and pushes an alert dialog;
 * sending RESULT_OK on the page-result bus retries, which succeeds, stores the news columns and
 * chooses the guide callback. Once enterHomePage ends the first run, a second start, with requests
 * failing and no validated network, chooses the home callback. ResultBusApplication hands that bus
 * out through Hilt's GeneratedComponentManager interface.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ApplicationProvider
import analytics.page.PageStatisticsStateManager
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.bookmark2.BookmarkMigration
import app.net.convert.GsonConverterFactory
import app.util.ConfigStore
import backend.StandInBackend
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.network.provider.ContextProvider
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import com.zb.sph.zaobaochina.core.objbox.query.ArticleDataCacheQuery
import com.zb.sph.zaobaochina.core.objbox.query.BookmarkQuery
import com.zb.sph.zaobaochina.data.results.DialogHandleResultInfoEvent
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.NavRouteMarker
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import eventbus.PageResultEventBus
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit

/** An application whose singleton component hands out the page-result bus, as the app's does. */
class ResultBusApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * There is one bus per application instance, and the test writes into it directly to answer
     * the retry dialog.
     */
    val bus = PageResultEventBus()
    /**
     * The component implements NavRouteMarker, whose getResultEventBus returns the bus above;
     * generatedComponent hands it out as Any, so callers must cast it to reach the bus.
     */
    private val component = object : NavRouteMarker, GeneratedComponent {
        override fun getResultEventBus() = bus
    }
    override fun generatedComponent(): Any = component
}

/**
 * The launcher against the backend stand-in: a failed column load offers the retry dialog, the
 * retry loads and stores the columns and the first start goes to the user guide; after the guide,
 * an offline start carries on with the stored columns to Home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ResultBusApplication::class)
class LauncherViewModelTest {
    @Test
    fun failedLoadRetriesThenGuideOnFirstStartAndHomeOfflineFromStoredColumns() {
        val backend = StandInBackend.start()
        try {
            val app: ResultBusApplication = ApplicationProvider.getApplicationContext()
            val context: Context = app
            // Creates and attaches ContextProvider under Robolectric before any repo or view model
            // is built.
            Robolectric.setupContentProvider(ContextProvider::class.java)
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Replaces the active network's capabilities; passing false leaves them empty, without
            // NET_CAPABILITY_VALIDATED.
            fun network(validated: Boolean) {
                val capabilities = ShadowNetworkCapabilities.newInstance()
                if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
            }
            network(validated = true)
            ConfigStore.initialize(context)
            val config = AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined))
            // Starts as false, so every HTTP call fails before it reaches the backend and the
            // first column load fails.
            var online = false
            // Throwing IOException from the interceptor makes the call fail as a network error
            // without touching StandInBackend.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                if (!online) throw IOException("offline")
                chain.proceed(chain.request())
            }.build()
            val httpConfig = HttpApiManagerConfig(baseUrl = backend.baseUrl())
            val apiManager = HttpApiManager(httpConfig, Retrofit.Builder().baseUrl(httpConfig.baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory(Gson())).build())
            val objectBox = ObjectBoxManager(context)
            val migration = BookmarkMigration(context, objectBox, BookmarkQuery(objectBox, AnalyticsTracker(context), StatisticsTracker(config, PageStatisticsStateManager())))
            val vm = LauncherViewModel(
                context, AppApiRepo(context, apiManager, config),
                NewsApiRepo(context, apiManager, config, ArticleDataCacheQuery(objectBox)), config, migration,
                AnalyticsTracker(context), CoroutineScope(Dispatchers.Unconfined)
            )
            val stack = NavBackStack<NavKey>(AppNavRouter.Launcher)
            var route: String? = null
            // Polls for up to 15 seconds, advancing the looper clock by 50 ms on each pass so
            // delayed main-thread work also runs. On timeout it fails with an assertion instead of
            // returning quietly.
            fun waitUntil(done: () -> Boolean) {
                val deadline = System.currentTimeMillis() + 15_000
                while (!done() && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(10)
                }
                assertTrue("timed out", done())
            }
            // Clears route before each launch so the next wait sees only this run's choice; the
            // two lambdas record whether guide or home was chosen.
            fun start() {
                route = null
                vm.launchNextPage(stack, migration, { route = "guide" }, { route = "home" })
            }

            start()
            // The failure shows as an AlertMessageDialog pushed on top of the stack, titled with
            // the initialize-failed string, and neither callback fires.
            waitUntil { stack.last() is AppNavRouter.AlertMessageDialog }
            assertEquals(context.getString(R.string.app_initialize_failed_title), (stack.last() as AppNavRouter.AlertMessageDialog).title)
            assertEquals(null, route)

            // Flips the interceptor before answering, so the retry's requests reach the backend.
            online = true
            // Sends RESULT_OK on the dialog_handle_result_back_data channel, as the dialog would;
            // the !! requires that channel to exist in the bus's map by now.
            app.bus.channelMap["dialog_handle_result_back_data"]!!.trySend(DialogHandleResultInfoEvent(DialogHandleResultInfoEvent.RESULT_OK))
            waitUntil { route != null }
            assertEquals("guide", route)
            assertTrue(config.loadAppNewsColumnInfos()!!.isNotEmpty())

            // Ends the first run as leaving the guide would, with null passed for the stack.
            GuideViewModel(config).enterHomePage(context, null)
            // Requests fail again and the network is not validated, so reaching home shows the
            // second start went on with the columns stored by the retry.
            online = false
            network(validated = false)
            start()
            waitUntil { route != null }
            assertEquals("home", route)
        } finally {
            backend.stop()
        }
    }
}
