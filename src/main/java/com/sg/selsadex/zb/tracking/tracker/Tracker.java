package com.sg.selsadex.zb.tracking.tracker;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.net.Proxy;

import kotlin.jvm.functions.Function1;

import util.logging.LogUtils2;

import trackingprefs.TrackingPreferences;

public final class Tracker {

    /**
     * Fills a fresh TrackerConfig through block, then stores its values in TrackingPreferences.
     * Calling it again only overwrites keys whose new value is set.
     */
    public static void configure(Function1 block) {
        TrackerConfig trackerConfig = new TrackerConfig();
        block.invoke(trackerConfig);
        // Only values that were actually set are persisted.
        String trackingId = trackerConfig.getTrackingId();
        // An empty string counts as unset, so configure cannot blank a stored value. The earlier
        // one stays.
        if (trackingId != null && trackingId.length() != 0) {
            TrackingPreferences trackingPreferences = TrackingPreferences.INSTANCE;
            String trackingId2 = trackerConfig.getTrackingId();
            trackingPreferences.getClass();
            TrackingPreferences.putString("tracking_id", trackingId2);
        }
        String apiSecretKey = trackerConfig.getApiSecretKey();
        if (apiSecretKey != null && apiSecretKey.length() != 0) {
            TrackingPreferences trackingPreferences2 = TrackingPreferences.INSTANCE;
            String apiSecretKey2 = trackerConfig.getApiSecretKey();
            trackingPreferences2.getClass();
            TrackingPreferences.putString("api_secret_key", apiSecretKey2);
        }
        String deviceId = trackerConfig.getDeviceId();
        if (deviceId != null && deviceId.length() != 0) {
            TrackingPreferences trackingPreferences3 = TrackingPreferences.INSTANCE;
            String deviceId2 = trackerConfig.getDeviceId();
            trackingPreferences3.getClass();
            TrackingPreferences.putString("device_id", deviceId2);
        }
        String gaId = trackerConfig.getGaId();
        if (gaId != null && gaId.length() != 0) {
            TrackingPreferences trackingPreferences4 = TrackingPreferences.INSTANCE;
            String gaId2 = trackerConfig.getGaId();
            trackingPreferences4.getClass();
            TrackingPreferences.putString("ga_id", gaId2);
        }
        String ssId = trackerConfig.getSsId();
        if (ssId != null && ssId.length() != 0) {
            TrackingPreferences trackingPreferences5 = TrackingPreferences.INSTANCE;
            String ssId2 = trackerConfig.getSsId();
            trackingPreferences5.getClass();
            TrackingPreferences.putString("ss_id", ssId2);
        }
        String userId = trackerConfig.getUserId();
        if (userId != null && userId.length() != 0) {
            TrackingPreferences trackingPreferences6 = TrackingPreferences.INSTANCE;
            String userId2 = trackerConfig.getUserId();
            trackingPreferences6.getClass();
            TrackingPreferences.putString("user_id", userId2);
        }
        String channelName = trackerConfig.getChannelName();
        if (channelName != null && channelName.length() != 0) {
            TrackingPreferences trackingPreferences7 = TrackingPreferences.INSTANCE;
            String channelName2 = trackerConfig.getChannelName();
            trackingPreferences7.getClass();
            TrackingPreferences.putString("channel_name", channelName2);
        }
        String templateVersion = trackerConfig.getTemplateVersion();
        if (templateVersion != null && templateVersion.length() != 0) {
            TrackingPreferences trackingPreferences8 = TrackingPreferences.INSTANCE;
            String templateVersion2 = trackerConfig.getTemplateVersion();
            trackingPreferences8.getClass();
            TrackingPreferences.putString("template_version", templateVersion2);
        }
        TrackingPreferences trackingPreferences9 = TrackingPreferences.INSTANCE;
        trackingPreferences9.getClass();
        // Written on every call, whatever the config holds, so block cannot change the report URL.
        TrackingPreferences.putString("data_report_url", "https://collect.tracking.example/appapi/apm-m/cg.gif");
        // The log flag is stored only when block set it. Otherwise the value from an earlier call
        // or run stays.
        if (trackerConfig.getLogPrintEnabled() != null) {
            Boolean logPrintEnabled = trackerConfig.getLogPrintEnabled();
            boolean enabled = logPrintEnabled != null ? logPrintEnabled.booleanValue() : false;
            trackingPreferences9.getClass();
            SharedPreferences preferences = TrackingPreferences.getPreferences();
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("log_print_enabled", enabled);
                // commit writes synchronously on the calling thread before returning.
                editor.commit();
            }
        }
        trackingPreferences9.getClass();
        // The log switch is read back from storage rather than the config, so an unset flag keeps
        // the last stored setting. A null result counts as false.
        Boolean storedLogEnabled = TrackingPreferences.getBoolean("log_print_enabled", Boolean.FALSE);
        boolean logEnabled = storedLogEnabled != null ? storedLogEnabled.booleanValue() : false;
        LogUtils2 logUtils2 = LogUtils2.INSTANCE;
        logUtils2.getClass();
        LogUtils2.setLogEnabled(logEnabled);
        String configMessage = android.support.v4.media.a_2.j("配置埋点参数：", new Gson().toJson(trackerConfig));
        LogUtils2.logInfo("TrackingAnalyze", configMessage);
    }

    /**
     * The one Tracker2 held by its lazy; each call reads the same holder.
     */
    public static Tracker2 getCore() {
        return (Tracker2) Tracker2.getInstanceLazy().getValue();
    }

    /**
     * The proxy goes to the shared core. The logged hint advises calling this after configure.
     */
    public static void setProxy(Proxy proxy) {
        getCore().setProxy(proxy);
        LogUtils2.logInfo("Tracking::setApiProxy", "建议在配置完基础信息后调用！");
    }
}
