package com.sg.selsadex.zb.tracking.tracker

import android.app.Application
import app.analytics5.NewsClickEvent
import app.device.AnalyticsParams
import backend.StandInBackend
import com.google.gson.JsonParser
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.tracking.provider.ContextProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The in-house tracker: a news-click event is queued and, once data transport is on, posted as
 * JSON to the backend stand-in's tracking endpoint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTrackerTest {

    private val backend = StandInBackend.start()

    @After
    fun stop() {
        EventTracker.instance.stopDataTransport()
        backend.stop()
        System.clearProperty(HttpApiManagerConfig.BASE_URL_PROPERTY)
    }

    @Test
    fun newsClickReachesTrackingEndpoint() {
        System.setProperty(HttpApiManagerConfig.BASE_URL_PROPERTY, backend.baseUrl())
        // The manifest's provider, as Android creates it before the application starts.
        Robolectric.setupContentProvider(ContextProvider::class.java)
        Tracker.configure { setDeviceId("device-1") }
        val tracker = Tracker.getInstance()
        assertNotNull(tracker)

        tracker!!.trackEvent(NewsClickEvent.name, AnalyticsParams().apply { put("item_id", "ch0001") })
        // The event is tracked while transport is still off, so the test covers the queued event
        // being sent once transport starts.
        EventTracker.instance.startDataTransport()

        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for at most 10 seconds; if nothing arrives, single() below throws on
        // the empty list.
        while (backend.trackedEventCount() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val post = backend.trackedEvents().single()
        assertEquals("appapi/apm-m/tracking", post.get("path").asString)
        val body = JsonParser.parseString(post.get("body").asString).asJsonObject
        assertEquals("device-1", body.get("device_id").asString)
        val event = body.getAsJsonArray("events").single().asJsonObject
        assertEquals("news_click", event.get("event").asString)
        assertEquals("ch0001", event.getAsJsonObject("params").get("item_id").asString)
    }
}
