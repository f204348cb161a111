/*
 * boundPlayer makes Chinese available to the shadow engine, creates the player through
 * TTSPlayer.create, and completes the engine's init with SUCCESS, so each test loads into a ready
 * engine. One test loads empty text and expects a progressPercent of -1. The other loads a single
 * space and expects the player not to be playing.
 */
package com.sg.selsadex.zb.audio_player

import android.app.Application
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import com.app.audio_player.core.player.tts.TTSPlayer
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** The speech player as the player registry makes it, its engine bound: items whose text gives nothing to speak. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TTSPlayerTest {

    private fun boundPlayer(): TTSPlayer {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA) // the device's speech engine speaks Chinese
        val player = TTSPlayer.create(ApplicationProvider.getApplicationContext()) as TTSPlayer
        // The last TextToSpeech created is the one TTSPlayer.create made, and its init has to
        // succeed before load is called.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        return player
    }

    @Test
    fun anItemWithEmptyTextHasNoProgress() {
        val player = boundPlayer()
        player.load(AudioItemInfo(audioId = "a1", audioTitle = "标题", audioTextContent = ""))
        assertEquals(-1f, player.progressPercent)
    }

    @Test
    fun aSegmentThatCannotBeSpokenIsNotPlaying() {
        val player = boundPlayer()
        player.load(AudioItemInfo(audioId = "a1", audioTitle = "标题", audioTextContent = " "))
        assertFalse(player.isPlaying())
    }
}
