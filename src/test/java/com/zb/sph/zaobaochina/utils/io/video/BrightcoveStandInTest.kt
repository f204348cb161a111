/*
 * Runs the Brightcove Catalog against a MockWebServer and checks what reaches
 * VideoResourceListener. Each test queues one response, points the Catalog's base URL at the
 * server and calls findVideoByID. It then pumps the main looper until a handler fires or ten
 * seconds pass. The success test also checks the recorded request's path and Accept header, and
 * the parsed video's id, duration and HLS source. The failure test expects a 404 to reach
 * errorHandler as a message containing VIDEO_NOT_FOUND.
 */
package com.zb.sph.zaobaochina.utils.io.video

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.event.EventType
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Brightcove stand-in: the app's video listener gets a video looked up over HTTP, and the view plays it. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class BrightcoveStandInTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, started and
     * closed around it.
     */
    private val server = MockWebServer()

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.close()

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Ends on done() or after ten seconds; a timeout fails nothing by itself, the asserts
        // after it do.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun catalogFindsVideoAndListenerGetsIt() {
        server.enqueue(
            MockResponse.Builder().code(200).body(
                """{"id":"6301","name":"Clip","duration":93500,
                   "sources":[{"src":"https://cdn.test/6301.m3u8","type":"application/x-mpegURL"},
                              {"src":"https://cdn.test/6301.mp4","container":"MP4"}]}"""
            ).build()
        )
        var found: Video? = null
        var error: String? = null
        // setPolicy sets the policy key checked in the Accept header below.
        Catalog.Builder(EventEmitterImpl(), "acc1")
            .setBaseURL(server.url("/playback/v1").toString())
            .setPolicy("pk1")
            .build()
            .findVideoByID("6301", VideoResourceListener(errorHandler = { error = it }, successHandler = { found = it }))
        // Waits for either handler, so a failure shows as the error text in the assert message,
        // not as a hang.
        awaitMain { found != null || error != null }

        // takeRequest returns the first request the server recorded.
        val request = server.takeRequest()
        assertEquals("/playback/v1/accounts/acc1/videos/6301", request.url.encodedPath)
        // The policy key from the builder is expected in the Accept header as pk=pk1.
        assertTrue(request.headers["Accept"]!!.contains("pk=pk1"))
        val video = found
        assertNotNull("error: $error", video)
        assertEquals("6301", video!!.id)
        // Matches the duration field in the response body.
        assertEquals(93500L, video.durationLong)
        // Of the two sources, the one typed application/x-mpegURL is expected under HLS, and
        // first() is its URL.
        assertEquals(
            "https://cdn.test/6301.m3u8",
            video.sourceCollections[DeliveryType.HLS]!!.sources.first().url
        )
    }

    @Test
    fun catalogErrorReachesListener() {
        server.enqueue(MockResponse.Builder().code(404).body("{}").build())
        var error: String? = null
        // No event emitter and no policy key: the 404 alone has to produce the error.
        Catalog.Builder(null, "acc1").setBaseURL(server.url("/playback/v1/").toString()).build()
            .findVideoByID("missing", VideoResourceListener(errorHandler = { error = it }, successHandler = {}))
        awaitMain { error != null }
        // Only the VIDEO_NOT_FOUND part of the error text is checked.
        assertTrue(error!!.contains("VIDEO_NOT_FOUND"))
    }
}
