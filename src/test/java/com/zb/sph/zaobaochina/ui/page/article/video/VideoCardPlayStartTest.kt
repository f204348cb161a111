package com.zb.sph.zaobaochina.ui.page.article.video

import android.view.KeyEvent
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the china list's video card opens the full-screen player for its video
 * with the stand-in's source; a seek moves the position, and closing hands it back to the card, so
 * the card's next tap plays on from there.
 */
class VideoCardPlayStartTest : FromStartTest() {
    private val headline = listOf("中国：丝绸观察 5")

    private fun player() = AppHost.views(BrightcoveExoPlayerTextureVideoView::class.java)

    @Test
    fun aVideoCardPlaysItsVideoAndGetsThePositionBackOnClose() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                // Scroll the list down (a swipe) until the video card shows.
                AppHost.scrollToTag("/graphic_video_card_view")
                assertTrue(AppHost.click(headline))
                AppHost.settle()

                val view = player().single()
                assertEquals("vidch0005", view.currentVideo?.id)
                val exo = view.playback.player
                assertEquals(AppHost.baseUrl() + "videos/vidch0005.mp4", exo.currentMediaItem?.localConfiguration?.uri.toString())
                assertTrue(exo.playWhenReady)

                // Each round: seek, close, and the card's next tap plays on from there.
                for (position in listOf(40_000L, 60_000L)) {
                    val shown = player().single()
                    shown.seekTo(position)
                    AppHost.settle(5)
                    assertEquals(position, shown.currentPositionLong)

                    // Back closes the player (its window's back key).
                    shown.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    shown.rootView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
                    AppHost.settle()
                    assertTrue(player().isEmpty())

                    assertTrue(AppHost.click(headline))
                    AppHost.settle()
                    assertEquals(position, player().single().currentPositionLong)
                }
            }
        }
    }
}
