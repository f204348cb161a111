package com.selsadex.analyze.data.tracking

import android.os.Build

import com.google.android.exoplayer2.source.t1_2
import com.selsadex.analyze.provider.ContextProvider
import com.selsadex.analyze.utils.cache.CacheStore
import device.DeviceOsCheck
import logging.AnalyticsLogger

import u5.b_2

/**
 * Defaults are read on every construction, so the ids match the stored preferences at that moment,
 * and are null if never stored.
 */
data class TrackingReqDataInfo(
    @b_2("client_id")
    var clientID: String? = CacheStore.prefs().getString("client_id", null),

    @b_2("user_id")
    val userID: String? = CacheStore.prefs().getString("user_id", null),

    @b_2("os_name")
    var osName: String = if (DeviceOsCheck.isHarmonyOs()) "Harmony" else "Android",

    @b_2("os_version")
    var osVersion: String = if (DeviceOsCheck.isHarmonyOs()) {
        // HarmonyOS version is only exposed through the hidden SystemProperties API
        try {
            val c = Class.forName("android.os.SystemProperties")
            (c.getDeclaredMethod("get", String::class.java).invoke(c, "hw_sc.build.platform.version") as? String)?.takeIf { it.isNotEmpty() } ?: ""
        } catch (ignore: Throwable) {
            // Any reflection failure is logged and gives an empty version instead of failing
            // construction; an empty property also ends up empty.
            AnalyticsLogger.logError("SystemUtils")
            ""
        }
    } else {
        Build.VERSION.RELEASE
    },

    @b_2("device_model")
    var deviceModel: String = Build.MODEL,
    @b_2("device_manufacturer")
    var deviceManufacturer: String = Build.MANUFACTURER,
    @b_2("app_version")
    val appVersion: String? = t1_2.s0(ContextProvider.mContext),
    @b_2("timestamp_micros")
    var timestampMicros: Long = 0,
    @b_2("events")
    val events: List<TrackingEventInfo>
)
