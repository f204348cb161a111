/*
 * When invoked, fills a StatisticsTracker with screen details for the category name found at
 * position in list.
 */
package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import app.analytics3.StatisticsTracker

class ScreenReportLambda(private val list: List<String>, private val position: Int, private val mode: Int) : (StatisticsTracker) -> Unit {
    override fun invoke(tracker: StatisticsTracker) {
        when(mode) {
            // Mode 0 marks the HOT site and uses the name as both the section and the level-2 site
            // name. Any other mode sets only the section.
            0 -> {
                tracker.setSiteName(ScreenName.HOT.value)
                // position must lie inside list, or indexing throws IndexOutOfBoundsException.
                val newsColumnInfoName = list[position]
                tracker.setSection(newsColumnInfoName)
                tracker.setLevel2SiteName(newsColumnInfoName)
            }
            else -> {
                val newsColumnInfoName = list[position]
                tracker.setSection(newsColumnInfoName)
            }
        } 
    }
}
