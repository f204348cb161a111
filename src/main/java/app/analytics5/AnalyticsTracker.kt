/*
 * Forwards app events to a Tracker singleton that is fetched lazily: launch, app open, ad, page
 * view, custom, share, screen view and usage time. Each event is skipped when the tracker is null.
 * Page views and custom events build their parameters from an AnalyticsParamsBuilder lambda. When
 * a scene id is given, the same builder is also passed to reportBytePlusEvent, which reports only
 * if BytePlus tracking is enabled and the remote config has a matching scene. startTracking and
 * stopTracking use two flags so that data transport start and crash log upload run once per
 * start/stop cycle. Companion methods register interceptors on the shared Tracker.config and start
 * the crash handler.
 */
package app.analytics5

import android.app.Application
import android.content.Context
import app.device.AnalyticsParams
import app.device.DefaultAnalyticsParams
import app.params.AppOpenParams
import app.params.AppUsageParams
import app.params.ScreenViewParams
import app.preferences.TrackingPreferences
import app.tracking3.AdEventParams
import app.tracking3.AnalyticsParamsBuilder
import app.tracking3.ShareParams
import app.tracking3.TrackerAdditionalParamInfo
import logging.AppLogger
import com.sg.selsadex.zb.tracking.crash.CrashHandler
import com.sg.selsadex.zb.tracking.crash.CrashLogUploader
import com.sg.selsadex.zb.tracking.data.tracking.EventType
import com.sg.selsadex.zb.tracking.provider.ContextProvider
import com.sg.selsadex.zb.tracking.tracker.EventTracker
import com.sg.selsadex.zb.tracking.tracker.Tracker
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusSdk
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusTrackingParamInfo
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import okhttp3.Interceptor

/**
 * 埋点服务管理类
 */
class AnalyticsTracker(private val context: Context) {

    /**
     * Tracker.getInstance() runs on the first read of tracker, and its result, null included, is
     * cached for the life of this object.
     */
    private val trackerDelegate: Lazy<Tracker?> = lazy { Tracker.getInstance() }

    val tracker: Tracker?
        get() = trackerDelegate.value

    /**
     * Both flags become true after the first startTracking call whatever its outcome, and only
     * stopTracking resets them.
     */
    private var isTrackerDataTransportOpen = false
    private var isUploadGlobalExceptionOpen = false

    companion object {
        /**
         * The contains check skips interceptors already registered, as judged by their equals, so
         * repeated initialization does not stack duplicates on the shared config.
         */
        fun addInterceptors(interceptors: List<Interceptor>) {
            interceptors.forEach {
                if (!Tracker.config.interceptors.contains(it)) {
                    Tracker.config.interceptors.add(it)
                }
            }
        }

        fun addEventInterceptors(interceptors: List<Interceptor>) {
            interceptors.forEach {
                if (!Tracker.config.eventInterceptors.contains(it)) {
                    Tracker.config.eventInterceptors.add(it)
                }
            }
        }

        fun startGlobalCrashHandler() {
            try {
                // With no context available, the crash handler is not started and nothing is
                // logged.
                ContextProvider.getContext()?.let {
                    CrashHandler.instance.start(it)
                }
            } catch (e: Exception) {
                AppLogger.error("TrackerAnalyze", "startGlobalCrashHandler - $e")
            }
        }
    }

    fun reportBytePlusEvent(
        eventName: String,
        scenerName: String?,
        bytePlusTrackingParamInfo: BytePlusTrackingParamInfo
    ) {
        // This gate is checked before any BytePlus instance is created, so a disabled SDK is never
        // instantiated here.
        if(!BytePlusSdk.isTrackingEnabled(context)) {
            AppLogger.debug("TrackerAnalyze", "BytePlusSdk不允许被初始化")
            return
        }
        val sdk = BytePlusSdk.getOrCreateInstance(context)
        AppLogger.debug("TrackerAnalyze", "BytePlusSdk已经被初始化")

        // A null or empty scene skips reporting and falls through to the final log line.
        if (!scenerName.isNullOrEmpty() && BytePlusSdk.getInstance() != null) {
            // The app config is loaded once and cached in BytePlusSdk; the local context below
            // shadows the tracker's field and is the SDK's own context.
            if (BytePlusSdk.getAppConfig() == null) {
                val appInstance = BytePlusSdk.getInstance()!!
                val context = BytePlusSdk.getContext(appInstance)
                BytePlusSdk.setAppConfig(AppGlobalConfig.getAppGlobalConfig(context))
            }

            val config = BytePlusSdk.getAppConfig()
            // The comparison with == true makes a null config or null list count as no match.
            // Scene "s1" matches only an entry with sceneCode "s1", isTimeAvailable true and
            // abEnable true; abEnable null counts as false.
            val isSceneMatched = config?.bytePlusConfigInfo?.any {
                it.sceneCode == scenerName && it.isTimeAvailable && it.abEnable == true
            } == true

            if (isSceneMatched) {
                sdk.trackEvent(eventName, bytePlusTrackingParamInfo.buildParams())
                // Returning here skips the "not allowed" log, which is therefore written for every
                // skipped case.
                return
            }
        }

        AppLogger.debug("TrackerAnalyze", "BytePlusSdk不允许上报事件")
    }


    fun startTracking() {
        // Transport start is attempted at most once per cycle; even if it throws, the flag is set
        // true below, so the next call does not try again until stopTracking.
        if (!isTrackerDataTransportOpen) {
            try {
                EventTracker.instance.startDataTransport()
            } catch (e: Exception) {
                isTrackerDataTransportOpen = false
                AppLogger.error("TrackerAnalyze", "startDataTransport - $e")
            }
        }
        isTrackerDataTransportOpen = true

        if (!isUploadGlobalExceptionOpen) {
            try {
                ContextProvider.getContext()?.let {
                    CrashLogUploader.instance.upload(it)
                }
            } catch (e: Exception) {
                AppLogger.error("TrackerAnalyze", "uploadGlobalCrashLogs - $e")
            }
        }
        isUploadGlobalExceptionOpen = true
    }

    /**
     * The three ad methods differ only in the event name: first uses AdClickEvent, second
     * AdExposureEvent, third AdQueryEvent.
     */
    fun trackFirstEvent(params: AdEventParams) {
        tracker?.trackEvent(AdClickEvent.name, params)
    }

    fun trackSecondEvent(params: AdEventParams) {
        tracker?.trackEvent(AdExposureEvent.name, params)
    }


    fun trackThirdEvent(params: AdEventParams) {
        tracker?.trackEvent(AdQueryEvent.name, params)
    }

    /**
     * 上报启动事件
     */
    fun trackLaunchEvent() {
        // The launch event carries a fresh DefaultAnalyticsParams with no fields added here.
        tracker?.trackEvent(SessionStartEvent.name, DefaultAnalyticsParams())
    }

    /**
     * 记录APP打开信息
     */
    fun recordAppOpen(invoke: (AnalyticsParams) -> Unit) {
        // The callback runs only when a tracker exists; otherwise invoke is never called.
        tracker?.let {
            val event = EventType.AppOpen.value

            // 创建参数对象
            val params = AppOpenParams::class.java.getConstructor().newInstance()

            // 调用回调函数填充参数
            invoke(params)

            // 调用 SDK 上报埋点
            it.trackEvent(
                event = event,
                params = params
            )
        }
    }

    /**
     * 安全地记录 APP 打开信息
     * 如果埋点初始化失败，会尝试重新初始化后再记录
     */
    fun recordAppOpenSafely(application: Application) {
        // Only UninitializedPropertyAccessException triggers one reinitialize-and-retry.
        // initializeTrackerAnalyze itself records an app open with first-open fields, and the
        // retry then records another with empty params. Any other exception is only logged.
        try {
            recordAppOpen { }
        } catch (e: UninitializedPropertyAccessException) {
            // 埋点 SDK 未初始化，尝试重新初始化
            AppLogger.error("SphApplication", "埋点 SDK 尚未完全初始化，尝试初始化后重试: ${e.message}", e)
            try {
                TrackerInitializer.initializeTrackerAnalyze(application)
                // 重新尝试上报
                recordAppOpen { }
            } catch (initException: Exception) {
                AppLogger.error("SphApplication", "初始化埋点 SDK 失败，跳过 recordAppOpen: ${initException.message}", initException)
            }
        } catch (e: Exception) {
            AppLogger.error("SphApplication", "recordAppOpen 失败: ${e.message}", e)
        }
    }


    /**
     * 记录APP使用时长
     */
    fun recordAppUsageTimestamp(timestampMs: Long) {
        // Integer division truncates, so 12999 ms is sent as 12 seconds.
        tracker?.recordEvent(
            event = EventType.AppUsageTimestamp,
            params = AppUsageParams().apply {
                // 转换为秒时间戳
                put("app_usage_timestamp", timestampMs / 1000)
            }
        )
    }

    fun trackPageView(
        additionalInfo: TrackerAdditionalParamInfo?,
        params: (AnalyticsParamsBuilder.() -> Unit)
    ) {
        // Becomes true once the scene branch or the news-click branch has run, so the fallback
        // below does not put the common params again.
        var requiresRightHandReport = false
        var isInternalSearch = false

        // A single builder is shared by the BytePlus report, NewsClickEvent and ClickEvent, so
        // params added by one step carry into the later ones.
        val builder = AnalyticsParamsBuilder().apply(params)

        val sceneId = additionalInfo?.sceneId
        if (!sceneId.isNullOrEmpty()) {
            additionalInfo?.zbcom?.let {
                builder.putCommonParams(it)
            }
            requiresRightHandReport = true
            // The BytePlus report goes out under ClickEvent's name, before both tracker events,
            // and its gating does not affect tracker reporting.
            reportBytePlusEvent(
                ClickEvent.name,
                sceneId,
                BytePlusTrackingParamInfo(
                    builder,
                    additionalInfo?.bytePlus
                )
            )
        }

        val source = builder.source
        // Internal search is detected only when source is "search.autocomplete", null or empty and
        // the path contains the INTERNAL_SEARCH value; source "home" never qualifies.
        if (source == "search.autocomplete" || source.isNullOrEmpty()) {
            builder.path?.let { path ->
                val autoComplete= path.contains(ScreenName.INTERNAL_SEARCH.value)
                if(autoComplete){
                    isInternalSearch = true
                }
            }
        }

        val screenType = builder.screenName

        val isHomeScreen = screenType == ScreenName.HOME.value

        // Home screen, recommendation traffic or internal search also send NewsClickEvent
        // before the ClickEvent below. Both events use the same builder.
        if (isHomeScreen || builder.getParam("from")?.toString() == "recommendation" || isInternalSearch) {
            // These common params may be put a second time if the scene branch already added them.
            additionalInfo?.zbcom?.let {
                builder.putCommonParams(it)
            }
            tracker?.trackEvent(
                NewsClickEvent.name,
                builder
            )
            requiresRightHandReport = true
        }

        if (!requiresRightHandReport) {
            additionalInfo?.zbcom?.let {
                builder.putCommonParams(it)
            }
        }

        // ClickEvent is sent on every call that has a tracker, whichever branches ran before.
        tracker?.trackEvent(
            ClickEvent.name,
            builder
        )
    }

    fun trackCustomEvent(
        event: AnalyticsEvent,
        additionalInfo: TrackerAdditionalParamInfo,
        params: (AnalyticsParamsBuilder.() -> Unit)
    ) {
        // Unlike trackPageView, common params are always put first, before the BytePlus report.
        val builder = AnalyticsParamsBuilder().apply(params)
        additionalInfo.zbcom?.let {
            builder.putCommonParams(it)
        }

        additionalInfo.sceneId?.let { scene ->
            if (scene.isNotEmpty()) {
                // BytePlus receives ClickEvent's name here, while the tracker below receives
                // event.name.
                reportBytePlusEvent(
                    ClickEvent.name,
                    scene,
                    BytePlusTrackingParamInfo(
                        builder,
                        additionalInfo.bytePlus
                    )
                )
            }
        }

        tracker?.trackEvent(
            event.name,
            builder
        )
    }

    /**
     * 记录界面访问信息
     */
    fun recordScreenView(
        screenName: String,
        screenId: String?,
        refer: String?,
        itemId: String? = null,
        extraMap: String? = null,
        sceneId: String? = null
    ): Long? {
        // A missing "is_tracking_page" preference, or a null result, counts as enabled. The method
        // returns recordEvent's value, or null when tracking is disabled or no tracker exists.
        if (tracker != null && (TrackingPreferences.getBoolean("is_tracking_page", true) ?: true)) {
            return tracker?.recordEvent(
                event = EventType.ScreenView,
                params = ScreenViewParams().apply {
                    put("page_name", screenName)
                    put("screen_id", screenId)
                    setRefer(refer)
                    extraMap?.let { setExtraMap(it) }
                    // item_id is added only when itemId is non-null, and source_scene_id only when
                    // sceneId is non-empty.
                    itemId?.let { putAll(mapOf("item_id" to itemId)) }
                    sceneId.takeUnless { it.isNullOrEmpty() }?.let { put("source_scene_id", it) }
                }
            )
        }
        return null
    }

    /**
     * 记录分享事件
     */
    fun recordShareEvent(invoke: (ShareParams) -> Unit) {
        tracker?.let {
            val event = EventType.Share.value
            // 创建参数对象
            val params = ShareParams::class.java.getConstructor().newInstance()
            // 调用回调函数填充参数
            invoke(params)

            // 调用 SDK 上报埋点
            it.trackEvent(
                event = event,
                params = params
            )
        }
    }

    /**
     * The finally block resets both flags even when stopping throws, so the next startTracking
     * retries transport start and crash upload.
     */
    fun stopTracking() {
        try {
            EventTracker.instance.stopDataTransport()
        } catch (e: Exception) {
            AppLogger.error("TrackerAnalyze", "stopDataTransport - $e")
        } finally {
            isTrackerDataTransportOpen = false
            isUploadGlobalExceptionOpen = false
        }
    }

}
