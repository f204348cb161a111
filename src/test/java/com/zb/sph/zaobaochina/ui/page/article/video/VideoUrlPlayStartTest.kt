package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.media3.ui.PlayerView
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a plain video URL opens VideoPlayPage, whose player is given the URL and asked to play. */
class VideoUrlPlayStartTest : FromStartTest() {

    @Test
    fun aPlainVideoUrlIsHandedToThePlayerAndPlayed() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                val url = AppHost.baseUrl() + "videos/clip.mp4"
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.VideoPlay(url, "短片"))
                AppHost.settle(3)
                assertTrue(AppHost.texts().contains("短片"))
                val player = AppHost.views(PlayerView::class.java).single().player!!
                assertEquals(url, player.currentMediaItem?.localConfiguration?.uri.toString())
                assertTrue(player.playWhenReady)
            }
        }
    }
}
