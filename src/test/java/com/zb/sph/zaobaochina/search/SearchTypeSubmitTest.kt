package com.zb.sph.zaobaochina.search

import androidx.activity.ComponentActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * One search as a user makes it: type, see suggestions, submit (the count and the tracker's Search
 * event), load more, find the word in the history; a word with no hits, first in a visit and after a word with hits.
 */
class SearchTypeSubmitTest : FromStartTest() {
    private val hotWords = listOf("高铁", "芯片", "羽毛球", "气候", "熊猫")

    /** The params of the app's Search events for [word], once its tracker has posted them to the stand-in (every 10 s). */
    private fun searchEvents(word: String): List<JsonObject> {
        val deadline = System.currentTimeMillis() + 15_000
        while (true) {
            val events = AppHost.backend().trackedEvents().filter { it.get("path").asString.endsWith("tracking") }
                .flatMap { JsonParser.parseString(it.get("body").asString).asJsonObject.getAsJsonArray("events") }
                .map { it.asJsonObject }.filter { it.get("event").asString == "search" }.map { it.getAsJsonObject("params") }
                .filter { it.get("search_term")?.asString == word }
            if (events.isNotEmpty() || System.currentTimeMillis() > deadline) return events
            Thread.sleep(50)
        }
    }

    @Test
    fun typingSuggestsSubmittingListsCountsAndRecordsLoadMoreAddsAPageAndTheWordStaysInTheHistoryUntilCleared() {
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
                assertTrue(AppHost.texts().containsAll(listOf("中国：高铁观察 12", "12搜索结果")))
                assertFalse(AppHost.texts().contains("中国：长江观察 1"))
                val event = searchEvents("中国").single()
                assertEquals(listOf(1, "relevant"), listOf(event.get("has_result").asInt, event.get("sort").asString))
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

                // A word with no hits: a count of 0, and the event says so.
                assertTrue(AppHost.type("火星"))
                AppHost.settle()
                assertTrue(AppHost.click(listOf("搜索")))
                AppHost.settle()
                assertTrue(AppHost.texts().contains("0搜索结果"))
                assertEquals(0, searchEvents("火星").single().get("has_result").asInt)
                // Only first pages record the event: page 2 of 中国 added none.
                assertEquals(1, searchEvents("中国").size)

                // In the same visit, a word with hits, one with none, one with hits: each its own count and event.
                for ((word, count) in listOf("羽毛球" to 3, "珊瑚礁" to 0, "高铁" to 3)) {
                    assertTrue(AppHost.type(word))
                    AppHost.settle()
                    assertTrue(AppHost.click(listOf("搜索")))
                    AppHost.settle()
                    assertTrue(word, AppHost.texts().contains("${count}搜索结果"))
                    assertEquals(word, if (count > 0) 1 else 0, searchEvents(word).single().get("has_result").asInt)
                }
            }
        }
    }
}
