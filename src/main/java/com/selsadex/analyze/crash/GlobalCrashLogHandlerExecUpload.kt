/*
 * Cancels any upload call still stored on the handler, then collects the crash log files from the
 * crash directory. If there are any, it starts one upload whose callback clears that directory on
 * success, and stores the new call so that a later run can cancel it. Any exception is logged
 * under a fixed tag.
 */
package com.selsadex.analyze.crash

import android.content.Context
import com.selsadex.analyze.AnalyticsManager
import l8.AnalyticsLogger

private class GlobalCrashLogHandlerExecUpload(
    private val handler: GlobalCrashLogHandler,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        try {
            // Cancelling and clearing first means the handler never holds more than one upload
            // call.
            if (handler.uploadCall != null) {
                handler.uploadCall?.cancel()
                handler.uploadCall = null
            }
            val rootDir = GlobalCrashHandler.getDirectory(context)
            val files = handler.getCrashLogFiles(rootDir)
            if (files.isNotEmpty()) {
                AnalyticsManager.instance.startUpload(
                    files,
                    GlobalCrashLogHandlerUploadResultCallback(
                        handler, rootDir
                    )
                ).also { handler.uploadCall = it }
            } else {
                AnalyticsLogger.logInfo("GlobalCrashLogHandler")
            }
        } catch (ignored: Exception) {
            AnalyticsLogger.logError("GlobalCrashLogHandler")
        }
    }
}
