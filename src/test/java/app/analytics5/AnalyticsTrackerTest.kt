package app.analytics5

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.params.AppOpenParams
import app.util.ConfigStore
import backend.StandInBackend
import com.google.gson.JsonParser
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.tracking.provider.ContextProvider
import com.sg.selsadex.zb.tracking.tracker.EventTracker
import com.sg.selsadex.zb.tracking.tracker.Tracker
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's tracker facade: a click on a home-page card sends a news_click and a click event, and
 * once tracking starts both reach the backend stand-in's tracking endpoint with the article's id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {

    private val backend = StandInBackend.start()

    @After
    fun stop() {
        // Sending stops first, so no upload is left running when the server and the base URL
        // property go away.
        EventTracker.instance.stopDataTransport()
        backend.stop()
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
    }

    @Test
    fun homeCardClickReachesTrackingEndpoint() {
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        Robolectric.setupContentProvider(ContextProvider::class.java)
        Tracker.configure { setDeviceId("device-1") }
        val analytics = AnalyticsTracker(ApplicationProvider.getApplicationContext())

        analytics.trackPageView(null) {
            screenName = ScreenName.HOME.value
            put("document_id", "ch0001")
        }
        // Events recorded before this call are held and sent only once tracking starts.
        analytics.startTracking()

        val deadline = System.currentTimeMillis() + 10_000
        fun sent() = backend.trackedEvents().flatMap { post ->
            JsonParser.parseString(post.get("body").asString).asJsonObject.getAsJsonArray("events").map { it.asJsonObject }
        }
        // Polls every 20 ms; if time runs out, the assertion below fails with whatever did arrive.
        while (sent().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val events = sent()
        // Order matters: news_click is expected before click.
        assertEquals(listOf("news_click", "click"), events.map { it.get("event").asString })
        events.forEach { assertEquals("ch0001", it.getAsJsonObject("params").get("document_id").asString) }
    }

    @Test
    fun appOpenReportsFirstOpenVersionOnEveryLaunch() {
        val app: Application = ApplicationProvider.getApplicationContext()
        ContextProvider.setContext(app)
        ConfigStore.initialize(app)
        val config = AppGlobalConfig(app, CoroutineScope(Dispatchers.Unconfined))
        listOf("is_first_open", "first_open_version").forEach { config.config.remove(it) } // a fresh install
        // Two launches in a row on the same config: only the first reports first_open as true, so
        // the first run leaves a record that the second reads.
        val launches = List(2) { AppOpenParams().also { params -> TrackerInitAction(config, 1)(params) } }
        assertEquals(listOf(true, false), launches.map { it.getParam("first_open") })
        launches.forEach { assertEquals("7.1.7", it.getParam("first_open_version")) }
    }
}
