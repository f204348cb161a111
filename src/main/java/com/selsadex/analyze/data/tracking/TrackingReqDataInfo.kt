/*
 * Request envelope that pairs a batch of TrackingEventInfo objects with device and app metadata
 * for Gson serialization. Defaults are evaluated at construction, unless a value is passed in: ids
 * come from CacheStore preferences, and OS and device fields come from Build or the HarmonyOS
 * check.
 */
package com.selsadex.analyze.data.tracking

import android.os.Build

import com.google.android.exoplayer2.source.t1_2
import com.selsadex.analyze.provider.ContextProvider
import com.selsadex.analyze.utils.cache.CacheStore
import device.DeviceOsCheck
import logging.AnalyticsLogger

import com.google.gson.annotations.SerializedName

data class TrackingReqDataInfo(
    @SerializedName("client_id")
    var clientID: String? = CacheStore.prefs().getString("client_id", null),

    @SerializedName("user_id")
    val userID: String? = CacheStore.prefs().getString("user_id", null),

    @SerializedName("os_name")
    var osName: String = if (DeviceOsCheck.isHarmonyOs()) "Harmony" else "Android",

    @SerializedName("os_version")
    var osVersion: String = if (DeviceOsCheck.isHarmonyOs()) {
        // HarmonyOS version is only exposed through the hidden SystemProperties API
        try {
            // Reflection calls the hidden static get(String). Passing the class as the receiver is
            // ignored for a static method. An empty result falls back to "".
            val c = Class.forName("android.os.SystemProperties")
            (c.getDeclaredMethod("get", String::class.java).invoke(c, "hw_sc.build.platform.version") as? String)?.takeIf { it.isNotEmpty() } ?: ""
        } catch (ignore: Throwable) {
            // Any failure, such as a missing class or method, is logged and yields an empty
            // version.
            AnalyticsLogger.logError("SystemUtils")
            ""
        }
    } else {
        Build.VERSION.RELEASE
    },

    @SerializedName("device_model")
    var deviceModel: String = Build.MODEL,
    @SerializedName("device_manufacturer")
    var deviceManufacturer: String = Build.MANUFACTURER,
    @SerializedName("app_version")
    val appVersion: String? = t1_2.s0(ContextProvider.mContext),
    @SerializedName("timestamp_micros")
    var timestampMicros: Long = 0,
    @SerializedName("events")
    val events: List<TrackingEventInfo>
)
