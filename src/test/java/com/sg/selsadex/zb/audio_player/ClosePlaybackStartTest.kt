/*
 * Starting from an article, the test clicks the icon at index 1, settles, and records the screen's
 * texts. It then opens the TTSPlayDetail route and treats the texts the article did not show as
 * the player page. Next it sends a broadcast with the package's close action to the notification
 * receiver. Afterwards none of the player page's texts may remain, and the article's headline has
 * to be visible again.
 */
package com.sg.selsadex.zb.audio_player

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sg.selsadex.zb.audio_player.receiver.AudioNotificationActionReceiver
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: closing playback from the notification takes the full player page (TTSPlayDetail) off the back stack. */
class ClosePlaybackStartTest : FromStartTest() {

    @Test
    fun closingPlaybackRemovesThePlayerPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppHost.toArticle().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(AppHost.clickIcon(1))
                AppHost.settle()
                val article = AppHost.texts()
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.TTSPlayDetail)
                AppHost.settle()
                // This set difference keeps only the texts the player page added; if it were
                // empty, the check after closing would prove nothing.
                val playerPage = AppHost.texts() - article.toSet()
                println("== player page: $playerPage")
                assertTrue(playerPage.isNotEmpty())

                // The action is the package name followed by ".close", which is how the receiver
                // is addressed here.
                app.sendBroadcast(Intent(app, AudioNotificationActionReceiver::class.java).setAction("${app.packageName}.close"))
                AppHost.settle()
                println("== after close: " + AppHost.texts())
                assertTrue(AppHost.texts().none { it in playerPage })
                assertTrue(AppHost.texts().contains("中国：高铁观察 12"))
            }
        }
    }
}
