/*
 * Drives the Mine tab's display settings from Home and checks the dark choice on two sides: the
 * labels the pages show and the window's own state, read through lightBars and night. The first
 * onActivity block picks 深色模式. The second runs on the activity the night mode recreates, since
 * checks on the old instance would see its old state.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import android.app.Activity
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Mine tab's display settings: the dark choice turns the app dark and the Mine tab names it. */
class DarkModeStartTest : FromStartTest() {

    @Test
    fun theDarkChoiceTurnsTheAppDark() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(AppHost.toMine())
                AppHost.settle()
                val texts = AppHost.texts()
                // AppHost.texts lists each row's value right after its title, so the entry after
                // 显示设置 is the current choice.
                assertEquals("跟随系统", texts[texts.indexOf("显示设置") + 1])
                assertTrue(lightBars(activity) && !night(activity))
                assertTrue(AppHost.click(listOf("显示设置")))
                AppHost.settle(20)
                assertTrue(AppHost.click(listOf("深色模式")))
                AppHost.settle(20)
            }
            // The night mode recreates the activity: the page and the bars now come out dark.
            scenario.onActivity { activity ->
                assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
                var texts = AppHost.texts()
                assertEquals("zb_check_box_true", texts[texts.indexOf("深色模式") + 1])
                assertFalse(lightBars(activity))
                assertTrue(night(activity))
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle(20)
                assertTrue(AppHost.toMine())
                AppHost.settle(20)
                texts = AppHost.texts()
                // Mine now names the choice made.
                assertEquals("深色模式", texts[texts.indexOf("显示设置") + 1])
            }
        }
    }

    private fun lightBars(activity: Activity) =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars

    /**
     * Keeps only the night bits of uiMode: for a normal screen in night mode, 0x21 and 0x30 gives
     * 0x20, which is UI_MODE_NIGHT_YES.
     */
    private fun night(activity: Activity) =
        activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
