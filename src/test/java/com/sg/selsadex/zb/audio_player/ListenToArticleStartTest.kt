package com.sg.selsadex.zb.audio_player

import android.app.Application
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.zb.audio_player.receiver.AudioNotificationActionReceiver
import com.sg.selsadex.zb.audio_player.service.AudioPlaybackService
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/**
 * From the program's start: "listen" on an article starts the playback service with its audio from the stand-in, the
 * mini player shows its title and, the article having no audio file, the speech engine reads its text; the
 * notification's "next" moves to the playlist's next article and its pause button pauses.
 */
class ListenToArticleStartTest : FromStartTest() {

    @Test
    fun listenReadsTheArticleThenTheNotificationMovesToTheNextAndPauses() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA) // the device's speech engine speaks Chinese
        val app = ApplicationProvider.getApplicationContext<Application>()
        val manager by lazy { PlaybackManagerHolder.getInstance() }
        fun notificationButton(action: String) = app.sendBroadcast(
            Intent(app, AudioNotificationActionReceiver::class.java).setAction("${app.packageName}.$action"))
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                val headline = "中国：高铁观察 12"
                assertTrue(AppHost.click(listOf(headline)))
                AppHost.settle()
                val shown = AppHost.texts().count { it == headline }
                // The article pager's swipe guide, then the top bar's first action after "back": listen.
                AppHost.click(listOf("我知道了"))
                AppHost.settle(5)
                assertTrue(AppHost.clickIcon(1))
                AppHost.settle()
                val started = shadowOf(app).nextStartedService
                assertEquals(AudioPlaybackService::class.java.name, started.component?.className)
                val item = IntentCompat.getParcelableExtra(started, "key_tts_data", AudioItemInfo::class.java)!!
                println("== item: $item")
                assertEquals("ch0012", item.audioId)
                assertTrue(item.audioTextContent!!.startsWith("$headline。中国报道第12篇"))
                println("== after listen: " + AppHost.texts())
                assertEquals(shown + 1, AppHost.texts().count { it == headline })

                // The speech engine binds; the article's text is read.
                val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
                engine.onInitListener.onInit(TextToSpeech.SUCCESS)
                AppHost.settle(10)
                println("== spoken: " + engine.spokenTextList)
                assertEquals(item.audioTextContent, engine.spokenTextList.joinToString(""))
                assertTrue(manager.isPlayerPlaying)

                val nextTitle = "中国：长江观察 11" // shown on the article page as its "next" link too
                val nextShown = AppHost.texts().count { it == nextTitle }
                notificationButton("play_next")
                AppHost.settle()
                println("== after next: ${manager.currentIndex} ${manager.currentItem} " + AppHost.texts())
                assertEquals(1, manager.currentIndex)
                val next = manager.currentItem!!
                assertTrue(engine.spokenTextList.last() in next.audioTextContent!!)
                assertEquals(nextTitle, next.audioTitle)
                assertEquals(nextShown + 1, AppHost.texts().count { it == nextTitle })
                assertEquals(shown, AppHost.texts().count { it == headline })
                assertTrue(manager.isPlayerPlaying)

                notificationButton("playorpause")
                AppHost.settle(10)
                assertFalse(manager.isPlayerPlaying)
                assertTrue(engine.isStopped)
            }
        }
    }
}
