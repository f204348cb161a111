package com.zb.sph.zaobaochina.search

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The search page's checks and hot words: a blank query stays unsent, a hot word lists its articles. */
class SearchHotWordTest : FromStartTest() {

    @Test
    fun aBlankQueryIsNotSubmittedAndAHotWordListsItsArticles() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                assertTrue(AppHost.click(listOf("高铁", "芯片", "羽毛球", "气候", "熊猫"))) // Home's search bar
                AppHost.settle()
                // Spaces only: the page stays on its words and says what to type.
                assertTrue(AppHost.type("  "))
                assertTrue(AppHost.click(listOf("搜索")))
                AppHost.settle(5)
                assertTrue(AppHost.texts().containsAll(listOf("热门搜索", "搜索新闻")))
                assertFalse(AppHost.texts().contains("搜索结果"))

                assertTrue(AppHost.click(listOf("熊猫")))
                AppHost.settle()
                assertTrue(AppHost.texts().containsAll(listOf("中国：熊猫观察 9", "中国：熊猫观察 4")))
            }
        }
    }
}
