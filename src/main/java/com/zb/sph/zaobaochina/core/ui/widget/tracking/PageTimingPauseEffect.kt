/*
 * Ends page-duration timing when the screen pauses or leaves composition: it stops the handler's
 * timer, then runs the caller's latest analytics callback on fresh params if the handler allows,
 * and logs the screen name.
 */
package com.zb.sph.zaobaochina.core.ui.widget.tracking

import app.analytics3.StatisticsTracker as PageStatisticsCreator
import androidx.compose.runtime.State
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import logging.AppLogger as DebugLogger
import app.device.AnalyticsParams
import app.tracking3.AnalyticsParamsImpl
import app.tracking2.PageTimingTracker as PageTimingTrackHandler

class PageTimingPauseEffect(
    private val scope: LifecycleResumePauseEffectScope,
    private val pageTimingTrackHandler: PageTimingTrackHandler,
    private val pageStatisticsCreator: PageStatisticsCreator,
    private val funOnApplyOtherAnalyticData: State<(AnalyticsParams) -> Unit>,
) : LifecyclePauseOrDisposeEffectResult {

    override fun runPauseOrOnDisposeEffect() {
        //统计页面使用时长
        pageTimingTrackHandler.stopTiming(
            funOnApplyOtherAnalyticData.value
        )
        // This is read from State at pause time, so the callback from the latest recomposition is
        // used, not the one captured when the effect started.
        val overrideParams = funOnApplyOtherAnalyticData.value
        pageTimingTrackHandler.runIfEnabled {
            //若存在加载回调，此时执行初始化埋点数据
            overrideParams.invoke(AnalyticsParamsImpl())
        }
        DebugLogger.log("应用页面：${pageStatisticsCreator.getCachedScreenName(false)} 已进入暂停/关闭状态")
    }

}
