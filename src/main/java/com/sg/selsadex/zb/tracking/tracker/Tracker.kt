package com.sg.selsadex.zb.tracking.tracker

import app.device.AnalyticsParams
import app.preferences.TrackingPreferences
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.tracking.data.tracking.EventType
import java.net.Proxy
import util.logging.TrackingLogUtils

/**
 * The in-house event tracker. Events go into EventTracker's queue, which posts them to the
 * backend's tracking endpoint. getInstance is null until configure has run.
 */
class Tracker private constructor() {

    fun trackEvent(event: String, params: AnalyticsParams) {
        EventTracker.instance.track(event, params.toMap())
    }

    /** A category/action event (bookmark, share ...): queued like any named event. */
    fun trackCategoryAction(event: String, params: AnalyticsParams) {
        trackEvent(event, params)
    }

    /** Queues one of the tracker's own events; returns the time it was recorded at (ms). */
    fun recordEvent(event: EventType, params: AnalyticsParams): Long? =
        EventTracker.instance.track(event.value, params.toMap())

    companion object {
        @JvmStatic
        val config: TrackerConfig = TrackerConfig()

        @Volatile
        private var instance: Tracker? = null

        /** The proxy the upload client goes through; null for a direct connection. */
        @Volatile
        @JvmStatic
        var proxy: Proxy? = null
            private set

        @JvmStatic
        fun getInstance(): Tracker? = instance

        /**
         * Fills the shared config through block, then stores its values in TrackingPreferences.
         * Calling it again only overwrites keys whose new value is set.
         */
        @JvmStatic
        fun configure(block: TrackerConfig.() -> Unit) {
            val trackerConfig = config
            block(trackerConfig)
            // An empty string counts as unset, so configure cannot blank a stored value.
            mapOf(
                "tracking_id" to trackerConfig.getTrackingId(),
                "api_secret_key" to trackerConfig.getApiSecretKey(),
                "device_id" to trackerConfig.getDeviceId(),
                "ga_id" to trackerConfig.getGaId(),
                "ss_id" to trackerConfig.getSsId(),
                "user_id" to trackerConfig.getUserId(),
                "channel_name" to trackerConfig.getChannelName(),
                "template_version" to trackerConfig.getTemplateVersion(),
            ).forEach { (key, value) ->
                if (!value.isNullOrEmpty()) TrackingPreferences.putString(key, value)
            }
            // Written on every call, so block cannot change the report URL: the tracking path on
            // the app's API host.
            TrackingPreferences.putString("data_report_url", HttpApiManagerConfig().baseUrl + REPORT_PATH)
            // The log flag is stored only when block set it. Otherwise the earlier value stays.
            trackerConfig.getLogPrintEnabled()?.let { enabled ->
                TrackingPreferences.getPreferences()?.edit()?.putBoolean("log_print_enabled", enabled)?.commit()
            }
            TrackingLogUtils.setLogEnabled(TrackingPreferences.getBoolean("log_print_enabled", false) ?: false)
            TrackingLogUtils.logInfo("TrackingAnalyze", "配置埋点参数：" + Gson().toJson(trackerConfig))
            if (instance == null) instance = Tracker()
        }

        /** The proxy goes to the upload client. Best called after configure. */
        @JvmStatic
        fun setProxy(proxy: Proxy?) {
            this.proxy = proxy
            TrackingLogUtils.logInfo("Tracking::setApiProxy", "建议在配置完基础信息后调用！")
        }

        const val REPORT_PATH = "appapi/apm-m/tracking"
    }
}
