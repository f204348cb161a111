package com.selsadex.tracking.crash

import com.selsadex.tracking.crash.GlobalCrashHandler
import logging.logError

/**
 * 处理未捕获的异常
 */
internal class UncaughtExceptionTask(private val ex: Throwable, private val crashHandler: GlobalCrashHandler, private val thread: Thread) {
    fun execute() {
        try {
            // 1. 记录日志
            ex.printStackTrace()

            // Reported before delegating, since the previous handler may end the process.
            crashHandler.reportCrash(crashHandler.getScope(), ex)
        } catch (e: Exception) {
            // If reporting throws, the error is logged and the previous handler still runs.
            logError("CrashHandler", e)
        } finally {
            // 保持原有行为
            crashHandler.getPreviousHandler()?.uncaughtException(thread, ex)
        }
    }
}
