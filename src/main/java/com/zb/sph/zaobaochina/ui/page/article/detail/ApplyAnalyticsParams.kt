/*
 * Copies each non-null analytics field onto the page statistics tracker, mapping chapter1 to
 * section, chapter2 to subsection, chapter3 to topic and from to keyword.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import app.analytics3.StatisticsTracker

/**
 * 将分析参数中非空的栏目与来源写入页面统计器。
 * @param analyticsParamsInfo 文章上下文携带的统计参数
 * @param pageStatisticsCreator 详情页统计器
 */
fun applyAnalyticsParams(
    analyticsParamsInfo: HybridAnalyticsParamsInfo?,
    pageStatisticsCreator: StatisticsTracker
) {
    // When the params object is null, no setter is called.
    analyticsParamsInfo?.let { params ->
        params.chapter1?.let(pageStatisticsCreator::setSection)
        params.chapter2?.let(pageStatisticsCreator::setSubsection)
        params.chapter3?.let(pageStatisticsCreator::setTopic)
        params.from?.let(pageStatisticsCreator::setKeyword)
    }
}
