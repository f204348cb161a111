package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.activity.ComponentActivity
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.utils.io.file.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The Mine tab's first opening shows its user guide until 我知道了; its clear cache empties the cache folders and the Mine tab shows the new size. */
class ClearCacheStartTest : FromStartTest() {

    @Test
    fun clearCacheEmptiesTheFoldersAndShowsTheNewSize() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                val dirs = listOf(activity.cacheDir) + activity.externalCacheDirs.filterNotNull()
                File(activity.cacheDir, "images/a.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300 * 1024)) }
                File(activity.externalCacheDir, "web/b.tmp").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100 * 1024)) }
                fun size() = dirs.sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }
                assertTrue(AppHost.tap(listOf("我的")))
                AppHost.settle()
                // A first opening of Mine shows its user guide; 我知道了 puts it away for good.
                assertTrue(AppHost.texts().contains("收藏、阅读历史和设置都在这里"))
                assertTrue(AppHost.tap(listOf("我知道了")))
                AppHost.settle()
                assertFalse(AppHost.texts().contains("收藏、阅读历史和设置都在这里"))
                assertTrue((activity as BaseActivity).appConfig.config.get(false, "app_mine_user_guide_shown"))
                var texts = AppHost.texts()
                assertEquals(FileUtils.formatSize(size()), texts[texts.indexOf("清除缓存") + 1])
                assertTrue(AppHost.click(listOf("清除缓存")))
                AppHost.settle(20)
                assertTrue(AppHost.click(listOf("清除缓存")))
                AppHost.settle(20)
                assertTrue(AppHost.texts().contains("缓存已清除"))
                assertEquals(0L, size())
                // Back on Home, the Mine tab is still the one shown.
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle(20)
                texts = AppHost.texts()
                assertEquals(FileUtils.formatSize(0), texts[texts.indexOf("清除缓存") + 1])
            }
        }
    }
}
