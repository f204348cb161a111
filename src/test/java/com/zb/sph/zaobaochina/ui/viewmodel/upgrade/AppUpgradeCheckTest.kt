/*
 * Runs AppVersionManager.checkVersion against a StandInBackend whose published release is changed
 * with publishVersion. Outcomes are read from manager.versionInfo and from application broadcasts
 * with the action OPEN_NEW_ROUTE_ACTION, which carry an AppNavRouter under NEW_ROUTE_PATH. The
 * route's info then goes to an AppUpgradeViewModel built on the same manager. Setup has to finish
 * before the first check: the content provider, a validated network, ConfigStore, then the config
 * and HttpApiManager.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.upgrade

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.net.convert.GsonConverterFactory
import app.util.ConfigStore
import backend.StandInBackend
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.network.provider.ContextProvider
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.app.manager.ForceNotice
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit

/**
 * The version check against the backend stand-in: the same or an older release raises no upgrade
 * dialog (and clears a stale stored one); a newer forced release opens the upgrade dialog route,
 * whose view model then refuses to be dismissed and sends the user to the home screen instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpgradeCheckTest {
    @Test
    fun newerVersionRaisesTheDialogAndAForcedOneCannotBeDismissed() {
        // The backend is stopped in the finally block, so it is shut down even when an assertion
        // fails.
        val backend = StandInBackend.start()
        try {
            val app: Application = ApplicationProvider.getApplicationContext()
            // Registers ContextProvider as a content provider, so the network library can obtain a
            // context.
            Robolectric.setupContentProvider(ContextProvider::class.java)
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            // Marks the active network as validated, so connectivity checks on the request path
            // see an online network.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
                .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
            // ConfigStore has to be initialized before AppGlobalConfig is created.
            ConfigStore.initialize(app)
            val config = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined))
            // Points the API at the port where this backend is listening.
            val httpConfig = HttpApiManagerConfig(baseUrl = backend.baseUrl())
            // The Gson converter lets the version response be parsed into objects.
            val apiManager = HttpApiManager(httpConfig, Retrofit.Builder().baseUrl(httpConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory(Gson())).build())
            val manager = AppVersionManager(app, AppApiRepo(app, apiManager, config), config)
            // idleFor moves the main looper's clock forward by 50 ms on each round, so delayed
            // posts also run, for up to 15 seconds.
            fun waitUntil(done: () -> Boolean) {
                val deadline = System.currentTimeMillis() + 15_000
                while (!done() && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(10)
                }
                assertTrue("timed out", done())
            }
            // Broadcasts build up over the whole test, so this list also shows any route sent by
            // the earlier checks.
            fun routes() = shadowOf(app).broadcastIntents.filter { it.action == "OPEN_NEW_ROUTE_ACTION" }

            // Older (the stand-in's 3.2.0) and the same version (7.1.7): a stale upgrade is cleared, no dialog.
            for (latest in listOf("3.2.0", "7.1.7")) {
                // Publishes the release that the check will see; both versions here are not newer
                // than the app's own.
                backend.publishVersion(latest, 3)
                // Stores a stale upgrade first, so clearing it to null can be observed.
                manager.setVersionInfo(staleInfo())
                manager.checkVersion(false, true)
                // A not-newer release resets versionInfo to null, and no route broadcast is sent.
                waitUntil { manager.versionInfo == null }
                assertTrue(routes().isEmpty())
            }

            // A newer forced release opens the upgrade dialog with it.
            backend.publishVersion("7.2.0", 9)
            // The 7.2.0 release is newer, so this check has to send exactly one route.
            manager.checkVersion(false, false)
            waitUntil { routes().isNotEmpty() }
            // single() also asserts that neither of the earlier checks sent a route.
            val route = routes().single().getParcelableExtra<AppNavRouter>("NEW_ROUTE_PATH") as AppNavRouter.AppUpgradeAlertDialog
            assertEquals("7.2.0", route.info!!.latestVersion)

            val vm = AppUpgradeViewModel(app, manager)
            // Passes the info from the route just as the dialog receives it.
            vm.handleNoticeType(route.info)
            val state = vm.uiState.value as UIState
            // The notice type is ForceNotice and the state is marked as a forced upgrade.
            assertTrue(state.appUpgradeVersionInfo!!.getNoticeType() is ForceNotice)
            assertTrue(state.isForceUpgrade)
            var dismissed = false
            // A forced upgrade never calls the dismiss callback; instead it starts an activity.
            vm.dismiss { dismissed = true }
            assertFalse(dismissed)
            // The started activity is the home screen: ACTION_MAIN with CATEGORY_HOME.
            val home = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_MAIN, home.action)
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        } finally {
            backend.stop()
        }
    }

    /** An upgrade stored by an earlier check (as the backend served it then). */
    private fun staleInfo() =
        Gson().fromJson(
            """{"versionId":"v-old","latest":"9.9.9","updateType":3,"downloadUrl":"/download/app.apk","downloadPage":"/download"}""",
            AppUpgradeVersionInfo::class.java
        )
}
