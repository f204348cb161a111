package com.sg.selsadex.zb.audio_player

import android.app.Application
import android.net.Uri
import android.os.Handler
import androidx.core.content.IntentCompat
import androidx.test.core.app.ApplicationProvider
import com.app.audio_player.core.player.audio.Mp3Player
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import com.sg.selsadex.zb.audio_player.core.AudioPlayerProvider
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.zb.audio_player.service.AudioPlaybackService
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/** From the program's start: "listen" on an article with an audio file starts the playback service and hands the mp3 player that file; the mini player shows its title; without images, the session player shows the default artwork. */
class ListenToAudioArticleStartTest : FromStartTest() {

    @Test
    fun listenStartsThePlaybackServiceWithTheArticlesAudioFile() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                val headline = "国际：气候观察 12"
                // The world column's first article (Home's tabs take no click here), as a link opens it.
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.ArticleDetail(articleId = "wo0024"))
                AppHost.settle()
                AppHost.click(listOf("我知道了"))
                AppHost.settle(5)
                val shown = AppHost.texts().count { it == headline }
                assertTrue(AppHost.clickIcon(1)) // listen
                AppHost.settle()
                val started = shadowOf(app).nextStartedService
                assertEquals(AudioPlaybackService::class.java.name, started.component?.className)
                val item = IntentCompat.getParcelableExtra(started, "key_tts_data", AudioItemInfo::class.java)!!
                assertEquals("wo0024", item.audioId)
                assertEquals("http://audio.local/wo0024.mp3", item.audioUrl) // the stand-in's audio for wo0024
                assertTrue(PlaybackManagerHolder.getInstance().isMp3Mode)
                val mp3 = AudioPlayerProvider.getInstance().playerRegistry.getPlayerOrNull(PlaybackType.MP3) as Mp3Player
                val handed = FutureTask { mp3.exoPlayer.currentMediaItem?.localConfiguration?.uri.toString() }
                Handler(mp3.exoPlayer.applicationLooper).post(handed)
                assertEquals(item.audioUrl, handed.get(5, TimeUnit.SECONDS))
                println("== after listen: " + AppHost.texts())
                assertEquals(shown + 1, AppHost.texts().count { it == headline })

                // An article with an audio file and no images: the session player shows the module's default artwork.
                val article = AppHost.backend().publishArticle("world", "国际：刚刚发布 13")
                article.addProperty("audioUrl", "http://audio.local/new.mp3")
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.ArticleDetail(articleId = article.get("id").asString))
                AppHost.settle()
                assertTrue(AppHost.clickIcon(1)) // listen
                AppHost.settle()
                val artwork = AudioPlayerProvider.getInstance().mediaMetadata.artworkUri
                assertEquals(Uri.parse("android.resource://${app.packageName}/${R.drawable.ic_tts_player_default_image_rounded}"), artwork)
            }
        }
    }
}
