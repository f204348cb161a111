package com.zb.sph.zaobaochina.ui.page.article.video

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a video id the backend stand-in doesn't know shows the player's error text. */
class UnknownVideoStartTest : FromStartTest() {

    @Test
    fun aVideoTheBackendDoesNotKnowShowsThePlayErrorText() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                AppHost.settle()
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.BrightcovePlay("no-such-video", 0L, BrightCoverInfo("no-such-video")))
                val error = activity.getString(R.string.app_play_video_error_with_args, "")
                // The code waits 3 s before it words the error, which then shows for a while.
                var shown = false
                repeat(100) { if (!shown) { AppHost.settle(1); shown = AppHost.texts().any { it.startsWith(error) } } }
                assertTrue(shown)
            }
        }
    }
}
