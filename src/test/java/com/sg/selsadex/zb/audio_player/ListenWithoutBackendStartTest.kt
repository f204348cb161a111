package com.sg.selsadex.zb.audio_player

import com.app.audio_player.core.player.tts.TTSException
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: when the article's audio data fails to load, "listen" shows the player's message. */
class ListenWithoutBackendStartTest : FromStartTest() {

    @Test
    fun audioDataThatFailsToLoadShowsTheMessage() {
        AppHost.toArticle().use { scenario ->
            scenario.onActivity {
                AppHost.stopBackend() // the audio data's server goes away
                assertTrue(AppHost.clickIcon(1))
                val message = TTSException.NetworkError().message
                var shown = false
                repeat(60) {
                    AppHost.settle(1)
                    shown = shown || message in AppHost.texts()
                }
                assertTrue(shown)
            }
        }
    }
}
