/*
 * Wraps one tracker instance behind a lazily built, process-wide singleton. getOrCreateInstance
 * loads AppGlobalConfig into the companion's shared appConfig if it is absent, takes the app id
 * from the first bytePlusConfigInfo entry, and runs initialize. initialize builds the InitConfig,
 * creates and initializes the tracker, sets the user id from ssid and starts it. trackEvent turns
 * an ordered parameter map into JSON, refreshes the user id and sends the event; until initialize
 * assigns appLog, the safe calls on it do nothing. isTrackingEnabled lets callers decide whether
 * to create the instance at all.
 */
package com.zb.sph.zaobaochina.core.analytic.byteplus

import android.content.Context
import app.channel.ChannelResolver
import app.channel.ProductionEnvironment
import com.bytedance.bdtracker.d
import com.bytedance.bdtracker.n2_2
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import encryption.Encryption
import org.json.JSONObject
import tracker.InitConfig
import tracker.TrackerApi
import logging.AppLogger

class BytePlusSdk(private val context: Context, private val appId: String) {

    private var appLog: TrackerApi? = null
    val abSdkVersion: String? = appLog?.abSdkVersion
    private var isInitialized: Boolean = false
    private val appGlobalConfig by lazy {
        AppGlobalConfig.getAppGlobalConfig(context)
    }

    var isStarted: Boolean = false; private set

    /**
     * Each call re-applies the current ssid as the user id before sending, so events carry the
     * value from the lazily loaded config; entries with null values are dropped by putOpt.
     */
    fun trackEvent(eventName: String, params: LinkedHashMap<String, Any?>) {
        val paramsObj = JSONObject().apply {
            params.forEach { (key, value) ->
                putOpt(key, value)
            }
        }
        setUserUniqueId(appGlobalConfig.ssid)
        appLog?.onEventV3(eventName, paramsObj)
        AppLogger.debug("BytePlusSdk", "事件(${eventName})上报：${paramsObj}")
    }

    fun setUserUniqueId(userUniqueId: String?) {
        appLog?.setUserUniqueID(userUniqueId)
    }

    fun start() {
        // The isStarted flag makes repeated calls start the tracker at most once.
        if (!isStarted) {
            isStarted = true
            // 启动字节跳动sdk
            appLog?.start()
        }
    }

    private fun initialize(autoTrackEnabled: Boolean) {
        // The channel is "Google Play" when the resolver returns ProductionEnvironment and
        // "Official" for any other result.
        val channel = when (ChannelResolver.resolveChannel()) {
            is ProductionEnvironment -> "Google Play"
            else -> "Official"
        }
        synchronized(this) {
            // Checking appLog under the lock means a second call logs an error instead of building
            // another tracker.
            if (appLog == null) {
                isInitialized = true
                val config = InitConfig(appId, channel).apply {
                    encryption = Encryption.AES
                    enableLog = false
                    enableAbTest = false // 关闭ab test
                    this.autoTrackEnable = autoTrackEnabled
                    enableEventVerify = true
                    isEnableDebug = false
                    enableAdId = true
                    n2_2.b(this)
                    // enableAutoTrack is set to false after the config-driven autoTrackEnable flag
                    // has been applied.
                    enableAutoTrack = false // 关闭字节跳动自动上报
                    enableIdentify = false
                }
                // 创建实例进行初始化
                appLog = d().apply {
                    setEncryptAndCompress(true) // 开启加密
                    init(this@BytePlusSdk.context, config)
                }
                // The user id and start are applied after init, so they act on the tracker just
                // created.
                setUserUniqueId(appGlobalConfig.ssid)
                start()
            } else {
                AppLogger.error("BytePlusSdk", "BytePlusSdk has been initialized")
            }
        }
    }

    companion object {

        private var instance: BytePlusSdk? = null

        private var appConfig: AppGlobalConfig? = null

        fun getInstance(): BytePlusSdk? = instance

        fun getAppConfig(): AppGlobalConfig? = appConfig

        fun setAppConfig(config: AppGlobalConfig?) {
            appConfig = config
        }

        fun getContext(sdk: BytePlusSdk): Context = sdk.context

        /**
         * Fast path without the lock: an existing instance is started if it has not been, then
         * returned. Otherwise double-checked locking on the class lets only one thread build it.
         */
        fun getOrCreateInstance(context: Context): BytePlusSdk {
            if (instance != null) {
                if (instance?.isStarted != true) {
                    instance?.start()
                }
                return instance!!
            }
            synchronized(BytePlusSdk::class.java) {
                if (instance == null) {
                    // 加载字节跳动sdk配置
                    if (appConfig == null) {
                        appConfig = AppGlobalConfig.getAppGlobalConfig(context)
                    }
                    // The app id comes only from the first config entry, while autoTrackEnabled is
                    // true if any entry has autoTrackEnable true; for example, entries [false,
                    // true] give true.
                    val appId = appConfig?.bytePlusConfigInfo?.firstOrNull()?.appId
                        ?: "YOUR_BYTEPLUS_APP_ID"
                    val autoTrackEnabled =
                        appConfig?.bytePlusConfigInfo?.any { true == it.autoTrackEnable }
                            ?: false
                    BytePlusSdk(context, appId).apply {
                        // A freshly built object has isStarted false here, so initialize runs each
                        // time an instance is created.
                        if (!isStarted) {
                            initialize(autoTrackEnabled)
                        }
                        instance = this
                    }
                }
            }
            return instance!!
        }

        fun isTrackingEnabled(context: Context): Boolean {
            // Once an instance exists this returns true without reading the config. Otherwise some
            // entry must be time-available and have abEnable or autoTrackEnable set to true; a
            // null or empty list gives false.
            if (instance == null) {
                // 加载字节跳动sdk配置
                if (appConfig == null) {
                    appConfig = AppGlobalConfig.getAppGlobalConfig(context)
                }
                val config = appConfig?.bytePlusConfigInfo
                return config?.any { it.isTimeAvailable && (true == it.abEnable || true == it.autoTrackEnable) } == true
            } else {
                return true
            }
        }

    }

}
