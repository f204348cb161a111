package com.zb.sph.zaobaochina.ui.widget.news_card

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.speech.tts.TextToSpeech
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.utils.io.video.BcVideoPlayerController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * From the program's start: under the default autoplay setting (Wi-Fi only) the china list's video
 * card, shown whole, stays still while the device has no Wi-Fi; once Wi-Fi comes up it starts
 * playing its video muted in the list, and
 * its sound button turns the sound on; while an article's audio then plays, the card, its sound on, stays still;
 * with the card playing with sound, swiping the list while the audio plays pauses the audio.
 */
class VideoCardAutoplayStartTest : FromStartTest() {

    @Test
    fun theCardInViewPlaysMutedOnlyOnWifi() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA) // the device's speech engine speaks Chinese
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                // Swipe the list until the video card shows, in the list's middle.
                val card = AppHost.scrollToTag("/graphic_video_card_view")
                AppHost.settle()

                val player = BcVideoPlayerController.videoPlayer!!
                assertNull(player.currentVideo)

                // Wi-Fi comes up: the system tells the app's network callbacks.
                val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
                val capabilities = NetworkCapabilities(manager.getNetworkCapabilities(manager.activeNetwork))
                shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
                shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, capabilities) }
                AppHost.settle()

                assertEquals("vidch0005", player.currentVideo?.id)
                val exo = player.playback.player as ExoPlayer
                assertTrue(exo.playWhenReady)
                assertEquals(0f, exo.volume)

                // The user turns the media volume up; the sound button on the playing card then turns the sound on.
                it.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
                    .putExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 7))
                AppHost.allNodes().filter { SemanticsActions.OnClick in it.config && generateSequence(it) { n -> n.parent }.any { n -> n.id == card.id } }.minBy { it.boundsInRoot.width * it.boundsInRoot.height }
                    .config[SemanticsActions.OnClick].action!!.invoke()
                AppHost.settle()
                assertEquals(1f, exo.volume)

                // One sound at a time: the next article's audio plays (listen; its speech engine reads), so back on
                // the list the card, its sound on, does not start again.
                assertTrue(AppHost.click(listOf("中国：长江观察 6")))
                AppHost.settle()
                AppHost.click(listOf("我知道了"))
                AppHost.settle(5)
                assertTrue(AppHost.clickIcon(1))
                AppHost.settle()
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
                AppHost.settle(10)
                assertTrue(PlaybackManagerHolder.getInstance().isPlayerPlaying)
                (it as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle()
                assertTrue(PlaybackManagerHolder.getInstance().isPlayerPlaying)
                fun shows(tag: String) = AppHost.allNodes().any { n -> n.config.getOrNull(SemanticsProperties.TestTag)?.endsWith(tag) == true }
                assertTrue(shows("/btn_play_or_loading")) // the play button, not the playing card's spinner
                assertFalse(shows("/iv_video_loading"))

                // The audio pauses; a small swipe lets the card play again, with sound. The audio resumes and the
                // next swipes pause it: the sound-on video playing in the list keeps the sound.
                val audio = PlaybackManagerHolder.getInstance()
                fun swipe(by: Float) = AppHost.allNodes().filter { n -> (n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.maxValue?.invoke() ?: 0f) > 0f }
                    .maxBy { n -> n.boundsInRoot.height }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, by).also { AppHost.settle() }
                audio.playOrPause()
                AppHost.settle(10)
                assertFalse(audio.isPlayerPlaying)
                swipe(40f)
                assertTrue(exo.playWhenReady)
                assertEquals(1f, exo.volume)
                audio.playOrPause()
                AppHost.settle(10)
                assertTrue(audio.isPlayerPlaying)
                swipe(-40f)
                swipe(40f)
                assertFalse(audio.isPlayerPlaying)
            }
        }
    }
}
