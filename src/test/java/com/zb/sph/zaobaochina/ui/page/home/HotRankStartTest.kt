package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.AppHost
import com.zb.sph.zaobaochina.FromStartTest
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Collections

/** From the program's start: Home's hot-rank tab shows the day's ranking, then the week's, each headline after its rank number. */
class HotRankStartTest : FromStartTest() {

    @Test
    fun theHotRankTabShowsTheRankedHeadlinesInOrder() {
        // The editors put the hot-rank column second in the menu, before the app starts.
        AppHost.backend().publishHotRank(1)
        AppHost.toHome().use { scenario ->
            scenario.onActivity {
                AppHost.settle()
                assertTrue(AppHost.tap(listOf("热榜")))
                AppHost.settle()
                val day = listOf("财经：芯片观察 3", "国际：气候观察 2", "中国：高铁观察 7", "体育：马拉松观察 8", "中国：稻米观察 3")
                assertTrue(Collections.indexOfSubList(AppHost.texts(), day.flatMapIndexed { i, h -> listOf("${i + 1}", h) }) >= 0)
                assertTrue(AppHost.tap(listOf("一周")))
                AppHost.settle()
                val week = listOf("中国：高铁观察 12", "财经：黄金观察 5", "国际：联合国观察 1", "体育：篮球观察 5")
                assertTrue(Collections.indexOfSubList(AppHost.texts(), week.flatMapIndexed { i, h -> listOf("${i + 1}", h) }) >= 0)
            }
        }
    }
}
