/*
 * Checks GuideViewModel.enterHomePage on a stack holding Launcher and UserGuide. After the main
 * looper has run through 500 ms of clock time, the stack must hold a single Home route. The
 * first_time_running_v2 flag, read with a default of true, must have turned false.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import androidx.test.core.app.ApplicationProvider
import app.util.ConfigStore
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Leaving the user guide: Home replaces the launcher and the guide, and the guide is not shown again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuideViewModelTest {
    @Test
    fun enteringHomeFromTheGuideReplacesItAndEndsTheFirstRun() {
        val context: Context = ApplicationProvider.getApplicationContext()
        ConfigStore.initialize(context)
        val config = AppGlobalConfig(context, CoroutineScope(Dispatchers.Unconfined))
        // Reads the starting value first, so the false read at the end proves that enterHomePage
        // wrote the flag.
        assertTrue(config.config.get(true, "first_time_running_v2"))
        val stack = NavBackStack<NavKey>(AppNavRouter.Launcher, AppNavRouter.UserGuide)

        GuideViewModel(config).enterHomePage(context, stack)
        // Advances the looper clock by 500 ms, so delayed work posted by enterHomePage runs as
        // well as work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(1, stack.size)
        assertTrue(stack.single() is AppNavRouter.Home)
        assertFalse(config.config.get(true, "first_time_running_v2"))
    }
}
