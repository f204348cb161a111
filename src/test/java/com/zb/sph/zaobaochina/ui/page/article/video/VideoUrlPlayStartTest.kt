package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.activity.ComponentActivity
import androidx.media3.ui.PlayerView
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a plain video URL opens VideoPlayPage, whose player is given the URL and asked to play;
 * a video page opened after that one was closed plays its own URL.
 */
class VideoUrlPlayStartTest : FromStartTest() {

    @Test
    fun aPlainVideoUrlIsHandedToThePlayerAndPlayed() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                val play = { url: String, title: String ->
                    AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.VideoPlay(url, title))
                    AppHost.settle(3)
                    assertTrue(AppHost.texts().contains(title))
                    val player = AppHost.views(PlayerView::class.java).single().player!!
                    assertEquals(url, player.currentMediaItem?.localConfiguration?.uri.toString())
                    assertTrue(player.playWhenReady)
                }
                play(AppHost.baseUrl() + "videos/clip.mp4", "短片")
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle()
                play(AppHost.baseUrl() + "videos/clip2.mp4", "又一短片")
            }
        }
    }
}
