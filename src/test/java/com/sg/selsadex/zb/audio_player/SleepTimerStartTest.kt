package com.sg.selsadex.zb.audio_player

import android.app.Application
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.sg.selsadex.audio_player.manager.AudioPlaybackTimer
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.audio_player.service.AudioPlaybackService
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration
import java.util.Locale

/** From the program's start: a sleep timer set while an article is read stops the reading when it runs out. */
class SleepTimerStartTest : FromStartTest() {

    @Test
    fun theSleepTimerStopsPlaybackWhenItRunsOut() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA) // the device's speech engine speaks Chinese
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHost.toArticle().use { scenario ->
            scenario.onActivity {
                assertTrue(AppHost.clickIcon(1))
                AppHost.settle()
                // The system starts the playback service the app asked for, and the speech engine binds.
                Robolectric.buildService(AudioPlaybackService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
                val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
                engine.onInitListener.onInit(TextToSpeech.SUCCESS)
                AppHost.settle(10)
                val manager = PlaybackManagerHolder.getInstance()
                assertTrue(manager.isPlayerPlaying)

                AudioPlaybackTimer.startCountDownTimer(60_000L) // the player's "60 minutes" choice, shortened
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
                AppHost.settle(10)
                assertTrue(manager.isPlayerPlaying)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
                AppHost.settle(10)
                assertFalse(manager.isPlayerPlaying)
                assertTrue(engine.isStopped)
            }
        }
    }
}
