/*
 * Static accessors over a shared ConfigUtils store for app-wide settings: text-to-speech, privacy
 * consent, the push flag, article font scale, the device id and cached upgrade info. Each getter
 * passes a default together with the key and casts the result, so a stored value of another type
 * throws ClassCastException. The device id is derived once and persisted, and later calls read it
 * back. The upgrade info is decoded from JSON on every call.
 */
package com.sg.selsadex.app

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.google.gson.Gson
import com.sg.brisarex.app.ConfigUtils
import com.sg.brisarex.app.LogUtils
import com.sg.brisarex.context.AppContextProvider
import com.sg.selsadex.api.resp.app.AppUpgradeVersionInfo

import reflect.UpgradeVersionInfoTypeToken
import device.DeviceIdProvider
import fontsize.FontSizeOptions

import java.util.UUID

import kotlin.jvm.JvmStatic

object AppGlobalConfig {

    /**
     * The ConfigUtils instance is resolved on first use, not when the object loads.
     */
    private val configLazy = lazy { ConfigUtils.instance.value }
    private val config get() = configLazy.value

    @JvmStatic
    fun getConfig(): ConfigUtils = config

    @JvmStatic
    fun getTextToSpeechSettings() = (config.getValue(1F, "text_to_speech_settings") as Number).toFloat()

    @JvmStatic
    fun isPrivacyPolicyGranted() = config.getValue(false, "privacy_policy_granted") as Boolean

    @JvmStatic
    fun setPrivacyPolicyGranted(granted: Boolean) {
        config.putValue(granted, "privacy_policy_granted")
    }

    @JvmStatic
    fun getAppSsid() = config.getValue("", "app_ssid") as String

    @JvmStatic
    fun getAppDeviceId(): String {
        // An empty stored id means none has been generated yet. Otherwise the stored id is
        // returned unchanged.
        var deviceId = config.getValue("", "app_device_id") as String
        if (deviceId.isEmpty()) {
            val androidId = try {
                // The shared provider is created with a double check, locking on its class so only
                // one instance is built.
                if (DeviceIdProvider.instance == null) {
                    synchronized(DeviceIdProvider::class.java) {
                        if (DeviceIdProvider.instance == null) {
                            val appContext: Context = AppContextProvider.appContext
                                ?: throw IllegalStateException("context == null")
                            DeviceIdProvider.instance = DeviceIdProvider(appContext)
                        }
                    }
                }
                val provider = DeviceIdProvider.instance!!
                val context = provider.context
                Settings.Secure.getString(context?.contentResolver, "android_id")
            } catch (e: Throwable) {
                // Any failure yields a string built from a random UUID instead, so an id is still
                // produced.
                soleIdGenerate(UUID.randomUUID().toString()).toString()
            }
            // "9774d56d682e549c" is the Android ID shared by many devices, so it is not treated as unique
            val baseId = if (androidId.isNullOrEmpty() || androidId == "9774d56d682e549c") {
                UUID.randomUUID().toString()
            } else {
                androidId
            }
            // The base id is hashed together with build properties, so the stored id is a
            // name-based UUID string, not the raw Android ID.
            deviceId = "${soleIdGenerate(baseId)}".also {
                config.putValue(it, "app_device_id")
            }
        }
        return deviceId
    }

    private fun soleIdGenerate(androidId: String): UUID {
        val rawId = "$androidId-${Build.HARDWARE}-${Build.BRAND}-${Build.MANUFACTURER}-${Build.PRODUCT}" +
                "-${Build.FINGERPRINT}-${Build.HOST}-${Build.DISPLAY}"
        // nameUUIDFromBytes gives a version 3 UUID, so the same input string always yields the
        // same id.
        return UUID.nameUUIDFromBytes(rawId.toByteArray())
    }

    @JvmStatic
    fun isPushNotificationEnabled() = config.getValue(true, "is_push_notification_enabled") as Boolean

    @JvmStatic
    fun setPushNotificationEnabled(enabled: Boolean) {
        config.putValue(enabled, "is_push_notification_enabled")
    }

    @JvmStatic
    fun setArticleFontSizeScale(scale: Int) {
        val scaleList = FontSizeOptions.getScaleList()
        // Values outside FontSizeOptions' list are replaced by 122, the same default the getter
        // uses.
        val resultScale = if (scaleList.contains(scale)) scale else 122
        config.putValue(resultScale, "article_font_size_scale")
    }

    @JvmStatic
    fun getArticleFontSizeScale() = (config.getValue(122, "article_font_size_scale") as Number).toInt()

    @JvmStatic
    fun getAppUpgradeVersionInfo(): AppUpgradeVersionInfo? {
        try {
            val value = config.getValue("", "app_upgrade_version_info") as String
            val info = if (value.isEmpty()) {
                null
            } else {
                try {
                    if (value.trim().isNotEmpty()) {
                        Gson().fromJson<AppUpgradeVersionInfo>(
                            value,
                            object : UpgradeVersionInfoTypeToken<AppUpgradeVersionInfo>() {}.type)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    LogUtils.error("GsonUtils", e)
                    null
                }
            }
            // Upgrade info counts only when both downloadUrl and downloadPage are non-empty.
            // Otherwise the method returns null, as it does on a parse failure.
            return info.takeIf {
                val downloadUrl = it?.downloadUrl
                val downloadPage = it?.downloadPage
                !downloadUrl.isNullOrEmpty()
                        && !downloadPage.isNullOrEmpty()
            }
        } catch (_: Exception) {
            return null
        }
    }
}
