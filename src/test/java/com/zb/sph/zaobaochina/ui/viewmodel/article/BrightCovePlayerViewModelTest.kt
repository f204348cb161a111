/*
 * Drives BrightCovePlayerViewModel against StandInBackend with a real
 * BrightcoveExoPlayerTextureVideoView on a Robolectric activity. start() writes the Brightcove
 * settings, with the backend's base URL, into the config store, builds the trackers the view model
 * needs and creates a fresh view; stop() shuts the backend down after each test. Each test calls
 * loadVideo and polls through awaitMain until the asynchronous lookup lands, then checks the view,
 * the view model's state and the toast bus.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import analytics.page.PageStatisticsStateManager
import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import app.analytics5.AnalyticsTracker
import app.util.ConfigStore
import backend.StandInBackend
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.sg.selsadex.zb.theme.ui.toast.ToastMessageBus
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Brightcove play: the full-screen player's view model looks a card's video id up and plays it. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class BrightCovePlayerViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * These are set anew in start() before each test, so no backend, view model or view carries
     * over between tests.
     */
    private lateinit var backend: StandInBackend
    private lateinit var vm: BrightCovePlayerViewModel
    private lateinit var view: BrightcoveExoPlayerTextureVideoView

    @Before
    fun start() {
        backend = StandInBackend.start()
        ConfigStore.initialize(app)
        // With the Unconfined dispatcher, the config's coroutine work starts inline on the calling
        // thread instead of on a pool.
        val config = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined))
        // Stores the account id, the policy key and the backend's base URL as JSON under
        // bright_cover_ost_url, so the video lookup is sent to backend.baseUrl().
        config.config.write("""{"accountId":"acc1","policyKey":"pk1","baseUrl":"${backend.baseUrl()}"}""", "bright_cover_ost_url")
        // The same pageStats and analytics instances go both into StatisticsTrackerImpl and
        // straight into the view model.
        val pageStats = StatisticsTracker(config, PageStatisticsStateManager())
        val analytics = AnalyticsTracker(app)
        vm = BrightCovePlayerViewModel(
            app, config, StatisticsTrackerImpl(app, config, pageStats, analytics, UiThemeModeController(app)), pageStats, analytics
        )
        view = BrightcoveExoPlayerTextureVideoView(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @After
    fun stop() = backend.stop()

    /**
     * Polls for up to 10 seconds, draining the main looper's queued work and then sleeping 20 ms
     * so the background call can progress. On timeout it returns without failing and leaves that
     * to the assertions.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun cardVideoIdIsLookedUpAndPlayedFromTheGivenPosition() {
        // Asks for a start position of 30_000 ms and passes null for the close callback, which
        // this case never expects to fire.
        vm.loadVideo(null, BrightCoverInfo("vidch0005"), 30_000L, view, null)
        // Waits until the view has been given a video, the last visible step of a successful load.
        awaitMain { view.currentVideo != null }

        assertEquals("vidch0005", view.currentVideo?.id)
        assertEquals("vidch0005", (vm.uiState.value as VideoUiState).videoMeta?.id)
        // The duration comes from the looked-up metadata, and the position shows that the 30_000
        // ms start reached the view.
        assertEquals(95_000L, vm.videoDurationLong)
        assertEquals(30_000L, view.currentPositionLong)
    }

    @Test
    fun unknownVideoIdShowsTheErrorTextAndClosesThePlayer() {
        // Online (a validated network), so the code words the error with the lookup's message.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(
            cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        )
        var closed = false
        vm.loadVideo(null, BrightCoverInfo("no-such-video"), 0L, view) { closed = true }
        // Waits for both the close callback and a toast; replayCache holds what messageFlow has
        // already emitted, so a toast sent before this point is still seen.
        awaitMain { closed && ToastMessageBus.messageFlow.replayCache.isNotEmpty() }

        assertTrue(closed)
        assertNull(view.currentVideo)
        val shown = ToastMessageBus.messageFlow.replayCache.last().getMessage()
        // Formatting the error string with an empty argument gives its fixed prefix; the shown
        // text must begin with that prefix, and it is also passed as the failure message.
        assertTrue(shown, shown!!.startsWith(app.getString(R.string.app_play_video_error_with_args, "")))
    }
}
