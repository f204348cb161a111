/*
 * Drives Mine's video autoplay page from Home: it picks 关闭, goes back, reopens the page and reads
 * each option's check box marker, which AppHost.texts lists right after the option's label.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings

import androidx.activity.ComponentActivity
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Mine tab's video autoplay page keeps the choice made and shows it when opened again. */
class VideoAutoplayStartTest : FromStartTest() {

    @Test
    fun theAutoplayChoiceIsKept() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(AppHost.toMine())
                AppHost.settle()
                assertTrue(AppHost.click(listOf("视频自动播放")))
                AppHost.settle(20)
                var texts = AppHost.texts()
                // Before the choice, 关闭 is not the checked one.
                assertEquals("zb_check_box_false", texts[texts.indexOf("关闭") + 1])
                assertTrue(AppHost.click(listOf("关闭")))
                AppHost.settle(20)
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle(20)
                // Going back and opening the page again means its markers show the kept choice,
                // not the clicks just made.
                assertTrue(AppHost.toMine())
                AppHost.settle(20)
                assertTrue(AppHost.click(listOf("视频自动播放")))
                AppHost.settle(20)
                texts = AppHost.texts()
                assertEquals("zb_check_box_true", texts[texts.indexOf("关闭") + 1])
                // The other option is unchecked once 关闭 is chosen.
                assertEquals("zb_check_box_false", texts[texts.indexOf("仅Wi-Fi") + 1])
            }
        }
    }
}
