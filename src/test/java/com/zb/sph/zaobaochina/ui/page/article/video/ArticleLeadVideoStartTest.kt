package com.zb.sph.zaobaochina.ui.page.article.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.LoggedAnalytics
import com.zb.sph.zaobaochina.utils.io.video.BcVideoPlayerController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * From the program's start: on Wi-Fi (where the autoplay setting's default allows it), an article with a video shows
 * it at its top with its time, playing muted; a tap opens the full-screen player on that video, whose position comes
 * back on close; its start is logged to the analytics library.
 */
@Config(shadows = [LoggedAnalytics::class])
class ArticleLeadVideoStartTest : FromStartTest() {
    private fun player() = AppHost.views(BrightcoveExoPlayerTextureVideoView::class.java)

    /** Taps the header's video (the cover's nearest clickable parent). */
    private fun tapVideo() = generateSequence(AppHost.allNodes().first { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("iv_video_cover_image") == true }) { it.parent }
        .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()

    @Test
    fun theLeadVideoShowsOpensFullScreenAndPlaysMutedOnWifi() {
        // Not closed: onNewIntent's setIntent leaves ActivityScenario waiting for the launch intent.
        AppHost.toHome().let { scenario ->
            scenario.onActivity { activity ->
                // Wi-Fi comes up (the autoplay setting's default allows it there): the system tells the app's network callbacks.
                val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
                val capabilities = NetworkCapabilities(manager.getNetworkCapabilities(manager.activeNetwork))
                shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
                shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, capabilities) }
                AppHost.settle()

                // The video article opens from its push link (the list's video card opens the player itself).
                val data = Base64.encodeToString("{\"articleId\":\"ch0005\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
                InstrumentationRegistry.getInstrumentation()
                    .callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse("zaobaocn://push/detail?data=$data")))
                AppHost.settle()
                AppHost.click(listOf("我知道了"))
                AppHost.settle(5)
                // The article's video at its top with its time, playing muted in place.
                assertTrue(AppHost.texts().toString(), "中国：丝绸观察 5" in AppHost.texts() && AppHost.texts().any { Regex("\\d\\d:\\d\\d").matches(it) })
                val inline = BcVideoPlayerController.videoPlayer!!
                assertEquals("vidch0005", inline.currentVideo?.id)
                val exo = inline.playback.player as ExoPlayer
                assertTrue(exo.playWhenReady)
                assertEquals(0f, exo.volume)
                // Robolectric decodes no media, so the test sends the player's play event, as a device's player does once the
                // stream plays: the start is logged once, with the video and its article.
                inline.eventEmitter.emit(EventType.DID_PLAY)
                AppHost.settle(5)
                val started = LoggedAnalytics.logged("video_start").single()
                assertEquals(listOf("vidch0005", "丝绸 视频", "http://site.local/news/china/storych0005"),
                    listOf(started.getString("level2SiteName"), started.getString("video_title"), started.getString("url")))

                // A tap opens the full-screen player on the video; a seek there comes back on close.
                assertTrue(tapVideo())
                AppHost.settle()
                val shown = player().single()
                assertEquals("vidch0005", shown.currentVideo?.id)
                shown.seekTo(40_000L)
                AppHost.settle(5)
                shown.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                shown.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                AppHost.settle()
                assertTrue(player().isEmpty())
                assertTrue(tapVideo())
                AppHost.settle()
                assertTrue(player().single().currentPositionLong in 40_000L..45_000L)
            }
        }
    }
}
