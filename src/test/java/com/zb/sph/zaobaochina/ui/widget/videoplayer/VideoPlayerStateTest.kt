/*
 * Checks how VideoPlayerState reacts to a catalog lookup answered by the local HTTP backend from
 * StandInBackend. Each test first calls play with a VideoIdSource. lookUp then builds a Brightcove
 * Catalog aimed at the backend's playback/v1 path and forwards its answer to a VideoPlayerListener
 * wrapping the state. Meanwhile it pumps the main looper until an answer comes or ten seconds
 * pass. Setup starts the backend and creates the shared player in BcVideoPlayerController before
 * each test; teardown releases that player, then stops the backend.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.StandInBackend
import com.brightcove.player.edge.Catalog
import com.zb.sph.zaobaochina.utils.io.video.BcPlayerCaller
import com.zb.sph.zaobaochina.utils.io.video.BcVideoPlayerController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A video card's player state: the card's video id is looked up from the stand-in and handed to the shared player. */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class) // a plain Application: the app's own opens the ObjectBox store at start, which Arm lacks (README)
class VideoPlayerStateTest {
    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = StandInBackend.start()
        BcVideoPlayerController.initVideoPlayer(Robolectric.buildActivity(Activity::class.java).setup().get())
    }

    @After
    fun stop() {
        BcVideoPlayerController.release()
        backend.stop()
    }

    private fun lookUp(state: VideoPlayerState, videoId: String, onSuccess: () -> Unit = {}) {
        var answered = false
        Catalog.Builder(null, "acc1").setBaseURL(backend.baseUrl() + "playback/v1").build()
            .findVideoByID(videoId, object : com.brightcove.player.edge.VideoListener() {
                val inner = VideoPlayerListener(state, onSuccess)
                // answered is set only after the inner listener has run, so the wait below ends
                // once the state has been updated.
                override fun onVideo(video: com.brightcove.player.model.Video?) { inner.onVideo(video); answered = true }
                override fun onError(errors: List<com.brightcove.player.edge.CatalogError>) { inner.onError(errors); answered = true }
            })
        val end = System.currentTimeMillis() + 10_000
        // Stops on an answer or after ten seconds; a timeout fails nothing here, the asserts after
        // the call do.
        while (!answered && System.currentTimeMillis() < end) {
            // Idles the main looper each round so callbacks posted there run; the sleep gives the
            // HTTP thread time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun cardVideoIsLookedUpAndPlayedInTheSharedPlayer() {
        val state = VideoPlayerState(ApplicationProvider.getApplicationContext())
        state.play(VideoIdSource("vidch0005"))
        var played = false
        // onSuccess is given only to the found-video path, so played records that the state took
        // the video.
        lookUp(state, "vidch0005") { played = true }

        assertTrue(played)
        assertEquals("vidch0005", state.videoMeta?.id)
        // The expected duration is the one the backend returns for vidch0005.
        assertEquals(95_000L, state.durationState.longValue)
        assertEquals("vidch0005", BcPlayerCaller.videoPlayer?.currentVideo?.id)
        // The shared player must also hold the same video, not only the state.
        assertEquals(VideoPlayState.Play, state.playState.value)
    }

    @Test
    fun unknownVideoIdEndsInTheErrorState() {
        val state = VideoPlayerState(ApplicationProvider.getApplicationContext())
        state.play(VideoIdSource("no-such-video"))
        // Loading, as startPlayback leaves it while it asks for the video (through the app's config, which a plain Application lacks).
        state.setLoading(true)
        lookUp(state, "no-such-video")

        // The error answer moves the state to Error, clears the loading flag set above and leaves
        // videoMeta unset.
        assertEquals(VideoPlayState.Error, state.playState.value)
        assertFalse(state.isLoading)
        assertEquals(null, state.videoMeta)
    }
}
