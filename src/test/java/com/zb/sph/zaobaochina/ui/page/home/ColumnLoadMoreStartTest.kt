package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: scrolling a column's list to its end appends the stand-in's next page of that column. */
class ColumnLoadMoreStartTest : FromStartTest() {

    @Test
    fun scrollingToTheListsEndAppendsTheNextPage() {
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.tap(listOf("体育")))
                AppHost.settle()
                assertTrue(AppHost.texts().contains("体育：马拉松观察 8"))
                // The column holds 22 articles; the app asks for 20 a page, so the two oldest come on page 2.
                repeat(3) {
                    AppHost.scrollToEnd()
                    AppHost.settle(20)
                }
                assertTrue(AppHost.texts().contains("体育：围棋观察 13"))
            }
        }
    }
}
