/*
 * Sets up the tracking SDK at app start. It configures Tracker with TrackerInitAction mode 0, then
 * gets the AnalyticsTracker from a Hilt entry point. It registers HTTP and event interceptors and
 * starts the crash handler, and only then sends the launch and app-open events. Failures are
 * logged, not thrown, and the HTTP proxy from the config is applied in finally even when a step
 * failed.
 */
package app.analytics5

import app.helpers.AppHelpers
import android.app.Application
import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import app.network.interceptor.GlobalInterceptor
import app.network.interceptor.RttTrackingInterceptor
import app.network.interceptor.VoteHeaderInterceptor
import app.preferences.TrackingPreferences
import logging.AppLogger
import com.sg.selsadex.zb.tracking.tracker.Tracker
import com.sg.selsadex.zb.tracking.tracker.TrackerConfig
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

/**
 * 埋点 SDK 初始化模块
 */
object TrackerInitializer {

    // ============ 埋点初始化相关 ============
    fun configTracker(withConfig: (TrackerConfig.() -> Unit)) {
        // runCatching swallows configuration errors, so the caller goes on to register
        // interceptors and send events even if configure failed.
        runCatching {
            Tracker.configure(withConfig)
        }.onFailure { e ->
            AppLogger.error("TrackerAnalyze", "config - $e")
        }
    }

    /**
     * 埋点管理类获取
     */
    fun getAnalyticsHelper(context: Context): AnalyticsTracker {
        // This needs the Hilt application component, which exposes the TrackerAccessor entry point
        // for the context's application.
        val accessor = EntryPointAccessors.fromApplication(context, TrackerAccessor::class.java)
        return accessor.trackerAnalyze
    }

    fun initializeTrackerAnalyze(context: Application) {
        val config = AppGlobalConfig.getAppGlobalConfig(context)

        try {
            // Mode 0 fills the TrackerConfig; mode 1 below fills the AppOpenParams with the
            // first-open fields.
            configTracker(TrackerInitAction(config, 0))
            val tracker = getAnalyticsHelper(context)
            AnalyticsTracker.addInterceptors(listOf(VoteHeaderInterceptor(context), GlobalInterceptor(context)))
            AnalyticsTracker.addEventInterceptors(listOf(RttTrackingInterceptor(context)))
            AnalyticsTracker.startGlobalCrashHandler()

            // 上报启动事件
            tracker.trackLaunchEvent()
            tracker.recordAppOpen(TrackerInitAction(config, 1))
        } catch (e: Exception) {
            AppLogger.error("SphApplication", "[initializeTrackerAnalyze] - $e")
        } finally {
            // 从配置中获取代理 URL
            val proxyUrlValue = config.getHttpProxyUrl()
            // An empty proxy URL leaves the tracker's proxy untouched.
            if (proxyUrlValue.isNotEmpty()) {
                val proxy = AppHelpers.parseProxy(proxyUrlValue)
                Tracker.setProxy(proxy)
            }
        }
    }

    /**
     * 设置 trackingId
     * 如果 SharedPreferences 中的 trackingId 为空或者为空字符串，则设置新值
     */
    fun setTrackingId() {
        try {
            val trackingPrefs = TrackingPreferences.getPreferences()
            val existingTrackingId = trackingPrefs?.getString("tracking_id", null)
            val newTrackingId = "YOUR_TRACKING_ID"
            
            // 如果 trackingId 为空或者为空字符串，设置新值
            if (existingTrackingId.isNullOrEmpty()) {
                TrackingPreferences.putString("tracking_id", newTrackingId)
            }
        } catch (e: UninitializedPropertyAccessException) {
            // This catch must stay before the general Exception catch, because it is a subclass
            // and would otherwise be unreachable.
            AppLogger.error("TrackerAnalyze", "ContextProvider 尚未初始化，无法设置 trackingId: ${e.message}", e)
        } catch (e: Exception) {
            AppLogger.error("TrackerAnalyze", "设置 trackingId 失败: ${e.message}", e)
        }
    }
}
