/*
 * Counts started activities to detect when the whole app enters the foreground or background, and
 * forwards those moments to the registered trackers. A count going from 0 to 1 calls
 * onEnterForeground, and a return to 0 calls onEnterBackground. onActivityResumed records the
 * current activity as a weak reference. IllegalStateExceptions whose message contains "top
 * position already set" are logged and swallowed, and any other is rethrown.
 */
package com.zb.sph.zaobaochina.app.config

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zb.sph.zaobaochina.app.AppRunModeTracker
import com.zb.sph.zaobaochina.app.SphApplication
import java.lang.ref.WeakReference
import logging.AppLogger

/**
 * 应用程序 Activity 生命周期回调管理者。
 */
class AppActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Typed as AppConfigProvider but cast to AppRunModeTracker when notified. The cast holds
     * because addRunModeListener only accepts that type. Duplicates are not checked, so adding one
     * tracker twice notifies it twice.
     */
    private val mOnAppRunModeListeners = mutableListOf<AppConfigProvider>()

    fun addRunModeListener(listener: AppRunModeTracker) {
        mOnAppRunModeListeners.add(listener)
    }

    /**
     * 统计 Activity 使用数量。
     */
    private var mActivityCount = 0

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            // The weak reference lets a destroyed activity be collected.
            SphApplication.setCurrentActivity(WeakReference(activity))
        } catch (e: IllegalStateException) {
            if (e.message?.contains("top position already set") == true) {
                // 记录日志，但不重新抛出异常
                AppLogger.c("AppActivityLifecycleCallbacks", "Caught framework bug in onActivityResumed: ${activity.javaClass.simpleName}", e)
            } else {
                throw e
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        try {
            // A second activity started over the first moves the count from 1 to 2 and notifies
            // nobody; only the start from 0 does. The count changes before the loop, so a listener
            // exception leaves it updated.
            ++mActivityCount
            if (mActivityCount == 1) {
                mOnAppRunModeListeners.forEach { listener -> (listener as AppRunModeTracker).onEnterForeground() }
            }
        } catch (e: IllegalStateException) {
            if (e.message?.contains("top position already set") == true) {
                // 记录日志，但不重新抛出异常
                AppLogger.c("AppActivityLifecycleCallbacks", "Caught framework bug in onActivityStarted: ${activity.javaClass.simpleName}", e)
            } else {
                throw e
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            // When the last started activity stops, the count goes from 1 to 0 and the background
            // callback fires.
            --mActivityCount
            if (mActivityCount == 0) {
                mOnAppRunModeListeners.forEach { listener -> (listener as AppRunModeTracker).onEnterBackground() }
            }
        } catch (e: IllegalStateException) {
            if (e.message?.contains("top position already set") == true) {
                // 记录日志，但不重新抛出异常
                AppLogger.c("AppActivityLifecycleCallbacks", "Caught framework bug in onActivityStopped: ${activity.javaClass.simpleName}", e)
            } else {
                throw e
            }
        }
    }
}
