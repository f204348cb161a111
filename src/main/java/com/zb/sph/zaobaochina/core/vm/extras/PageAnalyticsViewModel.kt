/*
 * Stores a page's analytics parameters. fetchPageAnalyticParams reads them from the injected
 * StatisticsTracker, and reportPageAnalytics later passes that stored value back to the same
 * tracker, so a fetch must come before any report.
 */
package com.zb.sph.zaobaochina.core.vm.extras

import app.analytics3.StatisticsTracker
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

class PageAnalyticsViewModel(private val pageStatisticsCreator: StatisticsTracker) :
    SsidViewModel() {

    //页面统计参数
    private var pageAnalyticParams: HybridAnalyticsParamsInfo? = null

    //获取页面的统计参数
    fun fetchPageAnalyticParams() {
        pageAnalyticParams = pageStatisticsCreator.getHybridAnalyticsInfo()
    }

    //统计阅读
    fun reportPageAnalytics() {
        // Sends the last fetched params; nothing before fetchPageAnalyticParams has run.
        pageAnalyticParams?.let { pageStatisticsCreator.setAnalyticsInfo(it) }
    }

    public override fun onCleared() {
        // Clearing the stored params means any report after this point sends nothing.
        pageAnalyticParams = null
        super.onCleared()
    }
}
