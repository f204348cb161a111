/*
 * Measures how long a page stays visible and reports it as a PageTiming event; it also forwards
 * screen views. Callers set the page fields through the setters, then call startTiming, which
 * stamps the start time. stopTiming either adds the elapsed time to the running total, when the
 * app is in the background, or reports the total plus the current segment and resets.
 * reportOnLeave reports whatever is pending and always resets. Start time, the accumulated total
 * and isTracking are shared by all these paths, and reports go out only with privacy consent and a
 * duration over 500 ms.
 */
package app.tracking2

import android.content.Context
import com.sg.selsadex.zb.tracking.data.tracking.EventType
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.statistics.ScreenViewForObject
import app.analytics2.AnalyticsTrackerLocator
import app.analytics3.StatisticsEvent
import app.analytics5.TrackerInitializer
import app.analytics2.StatisticsTrackerImpl
import app.analytics5.AnalyticsTracker
import app.device.AnalyticsParams
import app.tracking3.AnalyticsParamsImpl
import logging.AppLogger

class PageTimingTracker(private val context: Context) {
    // 统计工具
    private val trackerAnalyze by lazy { getTracker(context) }

    // 应用配置
    private val appConfig by lazy { getAppConfig(this) }

    // 记录进入时或者weakup时的初始时间
    private var timeMillsRecord: Long = 0L

    // 累积的时间
    private var accumulatedTimeMillis = 0L

    // 是否开始计时
    private var isTracking: Boolean = false

    // 标版名称
    private var mPageName: String? = null

    // 页面id
    private var mScreenId: String? = null

    // section
    private var mSectionName: String? = null

    // content_title
    private var mItemTitle: String? = null

    // content_id
    private var mItemId: String? = null

    // url
    private var mItemUrl: String? = null

    /**
     * This is used only by trackScreenView; stay-time events go through trackerAnalyze instead.
     */
    private val analyzeTracker by lazy { getAnalytics(context) }

    /**
     * The setters only store values, which are read later when timing starts and when a report is
     * built. Page name and screen id must be set before startTiming, or startTiming logs an error
     * and does nothing.
     */
    fun setPageName(name: String) {
        this.mPageName = name
    }

    fun setScreenId(screenId: String) {
        this.mScreenId = screenId
    }

    fun setSectionName(sectionName: String) {
        this.mSectionName = sectionName
    }

    fun setItemTitle(itemTitle: String) {
        this.mItemTitle = itemTitle
    }

    fun setItemId(id: String) {
        this.mItemId = id
    }

    fun setItemUrl(itemUrl: String) {
        this.mItemUrl = itemUrl
    }

    /**
     * 开始计时
     */
    fun startTiming() {
        // Timing only starts when the page name and the screen id are set and neither is the
        // literal "undefined".
        if ( mPageName != null && mScreenId != null && mPageName != "undefined" && mScreenId != "undefined") {
            // On resume this restamps the start even if tracking was already on. The earlier
            // segment was already added to accumulatedTimeMillis by stopTiming, so it is not lost.
            if (appConfig.isRunningInBackground) {
                AppLogger.info(TAG, "应用从后台恢复，重置页面计时")
                timeMillsRecord = System.currentTimeMillis()
                isTracking = true
            } else if (!isTracking) {
                timeMillsRecord = System.currentTimeMillis()
                isTracking = true
                AppLogger.info(TAG, "开始页面计时: $mPageName")
            }
        } else {
            AppLogger.error(TAG, "pageName或screenId未设置参数")
        }
    }

    /** Runs [action] only when the privacy policy is granted (same as runIfPrivacyGranted). */
    fun runIfEnabled(action: () -> Unit) = runIfPrivacyGranted(action)

    // 仅在已同意隐私政策时执行
    fun runIfPrivacyGranted(block: () -> Unit) {
        // The consent flag is read at call time, so a change to consent takes effect on the next
        // call.
        if (!appConfig.isPrivacyPolicyGranted) {
            return
        }
        block()
    }

    /**
     * 停止计时并上传数据
     * @param overrideParams 自定义参数覆盖
     */
    fun stopTiming(overrideParams: (AnalyticsParams) -> Unit = {}) {
        // Without consent, stopTiming leaves all timing state untouched.
        if (appConfig.isPrivacyPolicyGranted) {
            if (timeMillsRecord > 0L && isTracking) {
                //判断页面名称和页面ID不能为空
                if (mPageName != "undefined" && mScreenId != "undefined") {
                    val currentMills = System.currentTimeMillis()
                    val totalTimeMills = currentMills - timeMillsRecord

                    // 应用进入后台：累加时间但不上报
                    if (appConfig.isRunningInBackground) {
                        // Example: start at 10,000 ms and stop at 13,000 ms in the background
                        // gives an accumulated 3,000. timeMillsRecord is kept, and the next
                        // startTiming restamps it.
                        accumulatedTimeMillis += totalTimeMills
                        isTracking = false
                        AppLogger.info(TAG, "应用进入后台，暂停页面计时，累计时长: ${accumulatedTimeMillis}ms")
                    }
                    // 用户主动退出：上报总数据
                    else {
                        // Example: 3,000 accumulated plus a 2,000 ms current segment reports 5,000
                        // ms.
                        val finalDurationMillis = accumulatedTimeMillis + totalTimeMills
                        if (appConfig.isPrivacyPolicyGranted) {
                            reportStayTime(finalDurationMillis, this, overrideParams)
                        }

                        // 重置所有状态
                        timeMillsRecord = 0L
                        // The reset happens even when reportStayTime skips a short duration.
                        accumulatedTimeMillis = 0L
                        isTracking = false
                        AppLogger.info(TAG, "重置页面计时器")
                    }
                } else {
                    AppLogger.error(TAG, "pageName或screenId未设置参数")
                }
            } else {
                AppLogger.info(TAG, "timeMillsRecord没有赋初始值或未在计时中")
            }
        }
    }

    // 上报停留时间
    private fun reportStayTime(
        durationMillis: Long,
        tracker: PageTimingTracker,
        overrideParams: (AnalyticsParams) -> Unit
    ) {
        // The test is strict: exactly 500 ms is skipped and 501 ms is reported.
        if (durationMillis > 500) {
            val analyze = tracker.trackerAnalyze
            //组装页面停留时长上报参数
            val analyticsParams = AnalyticsParamsImpl().apply {
                // relaunch is always false. Item URL, title and id are added only when set, while
                // section is put even when null.
                put(key = "relaunch", value = false)
                put(key = "page_name", value = mPageName)
                put(key = "screen_id", value = mScreenId)
                put(key = "stay", value = durationMillis)
                mItemUrl?.let { put(key = "item_url", value = it) }
                mItemTitle?.let { put(key = "content_title", value = it) }
                mItemId?.let { put(key = "content_id", value = it) }
                put(key = "section", value = mSectionName)
            }
            // 执行自定义参数覆盖
            overrideParams(analyticsParams)

            //上报页面停留时长
            analyze.tracker?.recordEvent(
                EventType.PageTiming,
                params = analyticsParams
            )
            AppLogger.info(TAG, "上报页面停留时长: $mPageName, 时长: ${durationMillis}ms")
        } else {
            AppLogger.info(TAG, "页面停留时长小于500ms，不上报")
        }
    }

    // 页面离开时调用此函数上报数据
    fun reportOnLeave(onLeave: (AnalyticsParams) -> Unit = {}) {
        // Unlike stopTiming, this ignores the background flag and always resets afterwards.
        reportAndReset(this, onLeave)
    }

    // 上报页面访问
    fun trackScreenView(vipContent: Boolean ,screenView: ScreenViewForObject, funOnApplyOtherAnalyticData: (StatisticsEvent) -> Unit = {}) {
        if (appConfig.isPrivacyPolicyGranted){
            // An unset screen id is passed as an empty string.
            analyzeTracker.trackScreenView(screenView, mScreenId?:"", vipContent, funOnApplyOtherAnalyticData)
        }
    }

    companion object {
        @JvmField
        val TAG = "c"
        
        // 懒加载应用配置
        private fun getAppConfig(tracker: PageTimingTracker): AppGlobalConfig {
            return AppGlobalConfig.getAppGlobalConfig(tracker.context)
        }
        private fun getTracker(context: Context): AnalyticsTracker {
            return TrackerInitializer.getAnalyticsHelper(context)
        }
        private fun getAnalytics(context: Context): StatisticsTrackerImpl {
            return AnalyticsTrackerLocator.getStatisticsTracker(context)
        }
        /**
         * 上报页面停留时长并重置计时器
         */
        private fun reportAndReset(tracker: PageTimingTracker, overrideParams: (AnalyticsParams) -> Unit) {
            // 如果正在计时中，先计算当前时长
            if (tracker.timeMillsRecord > 0L && tracker.isTracking) {
                val currentTime = System.currentTimeMillis()
                val currentDuration = currentTime - tracker.timeMillsRecord
                val finalDuration = tracker.accumulatedTimeMillis + currentDuration

                if (tracker.appConfig.isPrivacyPolicyGranted) {
                    tracker.reportStayTime(finalDuration, tracker, overrideParams)
                }
            } else {
                // 如果不在计时中，直接上报累计时长
                if (tracker.accumulatedTimeMillis > 0L) {
                    if (tracker.appConfig.isPrivacyPolicyGranted) {
                        tracker.reportStayTime(tracker.accumulatedTimeMillis, tracker, overrideParams)
                    }
                }
            }

            // 重置所有状态
            tracker.timeMillsRecord = 0L
            tracker.accumulatedTimeMillis = 0L
            tracker.isTracking = false
            AppLogger.info(TAG, "重置页面计时器")
        }
    }
}
