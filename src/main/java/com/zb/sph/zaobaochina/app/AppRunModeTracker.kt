/*
 * Turns the app's foreground and background switches into side effects. On each switch it sets the
 * static background flag, persists it under "app_is_running_in_background" and sends a broadcast
 * limited to this package telling which way the app moved. The elapsedRealtime stamp taken on
 * foreground gives the run time that is reported on background. The wall-clock stamp taken on
 * background decides, on the next foreground, whether a refresh time is set. Analytics calls run
 * only after privacy consent.
 */
package com.zb.sph.zaobaochina.app

import android.content.Intent
import android.os.Build
import android.os.Process
import android.os.SystemClock
import com.zb.sph.zaobaochina.app.config.AppConfigProvider
import com.zb.sph.zaobaochina.core.analytic.byteplus.BytePlusSdkWorker
import logging.AppLogger

/**
 * 应用运行状态跟踪器。
 */
class AppRunModeTracker (
    /**
     * 应用程序实例。
     */
    private val application: SphApplication
) : AppConfigProvider {
    /**
     * 应用进入前台时记录的时间戳（毫秒）。
     */
    private var mAppTimeMillisRecord: Long = 0L

    /**
     * 应用本次在前台运行的时长（毫秒）。
     */
    private var mAppRunTimeMillis: Long = 0L

    /**
     * 应用上次退到后台时的时间戳（毫秒）。
     */
    private var lastOffscreenTime: Long = 0L

    /**
     * 应用进入后台时回调。
     */
    fun onEnterBackground() {
        // 正在运行在后台
        SphApplication.setAppInBackground(true)
        // 开始在后台运行
        application.appConfig.config.write(true, "app_is_running_in_background")
        AppLogger.e("SphApplication", "Acme应用进入后台！")
        // 应用程序运行时间统计
        mAppRunTimeMillis = SystemClock.elapsedRealtime() - mAppTimeMillisRecord
        // The run time above comes from elapsedRealtime, so changes to the wall clock do not skew
        // it. For example, foreground at 5,000 and background at 65,000 gives 60,000 ms.
        if (application.appConfig.isPrivacyPolicyGranted) {
            runCatching {
                // Reading trackerAnalyze sits outside the inner try, so a failure there is dropped
                // silently by runCatching. Failures of the call itself are logged, and neither
                // kind escapes this method.
                val trackerAnalyze = application.trackerAnalyze
                try {
                    trackerAnalyze.recordAppUsageTimestamp(mAppRunTimeMillis)
                } catch (e: UninitializedPropertyAccessException) {
                    AppLogger.c("SphApplication", "埋点 SDK 尚未完全初始化，跳过 recordAppUsageTimestamp: ${e.message}", e)
                } catch (e: Exception) {
                    AppLogger.c("SphApplication", "recordAppUsageTimestamp 失败: ${e.message}", e)
                }
            }
        }
        // 重置应用在前台运行的时长
        mAppRunTimeMillis = 0L
        // 发送应用正在在后台运行的广播
        val applicationContext = application.applicationContext
        // The package limit keeps the broadcast inside this app. The extra is true here and false
        // in onEnterForeground.
        val intent = Intent("AppRunningInBackgroundReceiver")
        intent.setPackage(applicationContext.packageName)
        intent.putExtra("EXTRA_SYSTEM_APP_BACK", true)
        applicationContext.sendBroadcast(intent)
        // 更新退到后台的时间戳
        lastOffscreenTime = System.currentTimeMillis()
    }

    /**
     * 应用进入前台时回调。
     */
    fun onEnterForeground() {
        // 正在运行在前台
        SphApplication.setAppInBackground(false)
        val now = System.currentTimeMillis()
        // Needs a prior background stamp, a positive interval and a long enough gap. With interval
        // 600,000, leaving at 1,000,000 and returning at 1,720,000 gives 720,000, so a refresh is
        // stamped. The first foreground after launch has stamp 0 and never stamps one.
        if (lastOffscreenTime > 0L &&
            application.appConfig.getBackgroundRefreshTime() > 0L &&
            now - lastOffscreenTime >= application.appConfig.getBackgroundRefreshTime()) {

            // 设定需要刷新的时间戳
            application.appConfig.setShouldRefreshTime(System.currentTimeMillis())
        }
        // 记录前后台切换的时间戳（毫秒）
        mAppTimeMillisRecord = SystemClock.elapsedRealtime()
        // 已经切换到前台
        application.appConfig.config.write(false, "app_is_running_in_background")

        if (application.appConfig.isPrivacyPolicyGranted) {
            runCatching {
                application.trackerAnalyze.recordAppOpenSafely(application)
            }
        }

        AppLogger.e("SphApplication", "Acme应用进入前台！")

        // 为 BytePlus SDK 请求数据。
        if (application.appConfig.isPrivacyPolicyGranted) {
            // The key defaults to true, so a run that never wrote it counts as a first run and
            // skips scheduling. Scheduling also needs the process to be at least 12,000 ms old: at
            // 8,000 it skips, and a later foreground at 15,000 schedules. Below API N, 12,000 is
            // assumed, which always passes.
            val first = application.appConfig.config.read<Boolean>(true, "first_time_running_v2")
            if (!first) {
                val launchDuration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
                } else {
                    12_000L
                }
                val secondMax = 1 * 1000 * 12
                // 在应用冷启动12秒后对 BytePlus SDK 发起数据请求
                if (launchDuration >= secondMax) {
                    BytePlusSdkWorker.scheduleWorker(application)
                }
            }
        }
        val applicationContext = application.applicationContext
        val intent = Intent("AppRunningInBackgroundReceiver")
        intent.setPackage(applicationContext.packageName)
        intent.putExtra("EXTRA_SYSTEM_APP_BACK", false)
        applicationContext.sendBroadcast(intent)
    }
}
