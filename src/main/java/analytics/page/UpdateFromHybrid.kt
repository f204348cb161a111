/*
 * Event carrying hybrid analytics parameters; null params leave the state unchanged.
 */
package analytics.page

import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

data class UpdateFromHybrid(val params: HybridAnalyticsParamsInfo?) : PageStatisticsEvent() // 桥接回调
