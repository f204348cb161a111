package com.zb.sph.zaobaochina.search

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zb.sph.zaobaochina.AppHost
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Home's hot-keyword search bar opens the search (its own class: one start per class). */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h720dp")
class SearchFromHomeTest {

    @Test
    fun theSearchBarOpensTheSearchWithTheStandInsHotWords() {
        AppHost.launch().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.agreeAndFinishGuide())
                assertTrue(AppHost.texts().contains("中国"))
                // The bar rolls through the stand-in's hot words; a tap on it opens the search page.
                assertTrue(AppHost.click(listOf("高铁")))
                AppHost.settle()
                val texts = AppHost.texts()
                assertTrue(texts.contains("热门搜索"))
                assertTrue(texts.containsAll(listOf("高铁", "芯片", "羽毛球", "气候", "熊猫")))
            }
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() {
            AppHost.startBackend()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = AppHost.stopBackend()
    }
}
