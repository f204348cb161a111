package com.zb.sph.zaobaochina.search

import androidx.activity.ComponentActivity
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** One search as a user makes it: type, see suggestions, submit, load more, find the word in the history. */
class SearchTypeSubmitTest : FromStartTest() {
    private val hotWords = listOf("高铁", "芯片", "羽毛球", "气候", "熊猫")

    @Test
    fun typingSuggestsSubmittingListsLoadMoreAddsAPageAndTheWordStaysInTheHistoryUntilCleared() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity { activity ->
                assertTrue(AppHost.click(hotWords)) // Home's search bar
                AppHost.settle()
                // The stand-in suggests the headlines holding the word, in its data's order.
                assertTrue(AppHost.type("中国"))
                AppHost.settle()
                assertTrue(AppHost.texts().containsAll(listOf("中国：长江观察 1", "中国：稻米观察 8")))

                // Page 1 of the results (12 hits, 8 a page, newest first), the suggestions gone.
                assertTrue(AppHost.click(listOf("搜索")))
                AppHost.settle()
                assertTrue(AppHost.texts().contains("中国：高铁观察 12"))
                assertFalse(AppHost.texts().contains("中国：长江观察 1"))
                // The list's end loads page 2, whose last hit shows at the new end.
                repeat(2) { assertTrue(AppHost.scrollToEnd()); AppHost.settle() }
                assertTrue(AppHost.texts().contains("中国：长江观察 1"))

                // Next time the search opens, the word is in its history; clearing empties it.
                (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                AppHost.settle()
                assertTrue(AppHost.click(hotWords))
                AppHost.settle()
                assertTrue(AppHost.texts().containsAll(listOf("搜索历史", "中国")))
                assertTrue(AppHost.clickAfter("搜索历史"))
                AppHost.settle()
                assertFalse(AppHost.texts().contains("搜索历史"))
                assertFalse(AppHost.texts().contains("中国"))
            }
        }
    }
}
