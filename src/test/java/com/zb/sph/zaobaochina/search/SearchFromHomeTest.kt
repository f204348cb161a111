package com.zb.sph.zaobaochina.search

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Home's hot-keyword search bar opens the search (its own class: one start per class). */
class SearchFromHomeTest : FromStartTest() {

    @Test
    fun theSearchBarOpensTheSearchWithTheStandInsHotWords() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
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
}
