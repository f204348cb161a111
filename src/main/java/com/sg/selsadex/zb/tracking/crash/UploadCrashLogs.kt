/*
 * Uploads the crash logs in the crash log folder. It cancels and clears any upload call the
 * handler still holds. It then collects logs from the folder and stores the new call so a later
 * run can cancel it. Errors are logged, not thrown.
 */
package com.sg.selsadex.zb.tracking.crash

import android.content.Context
import util.logging.TrackingLogUtils

/**
 * 把崩溃日志上传到服务器
 */
suspend fun uploadCrashLogs(
    uploader: GlobalCrashLogHandler,
    context: Context,
    baseUrl: String
) {
    try {
        if (GlobalCrashLogHandler.getCall(uploader) != null) {
            GlobalCrashLogHandler.getCall(uploader)?.cancel()
            GlobalCrashLogHandler.setCall(uploader, null)
        }
        val crashLogDir = CrashLogDirs.getCrashLogDir(context)
        val crashLogs = GlobalCrashLogHandler.collectCrashLogs(uploader, crashLogDir)
        // With no logs, no call is made and the stored call stays null.
        if (crashLogs.isNotEmpty()) {
            GlobalCrashLogHandler.setCall(uploader,
                GlobalCrashLogHandler.upload(
                    uploader,
                    baseUrl,
                    crashLogs,
                    androidx.work.impl.model.d(uploader, crashLogDir, 12)
                )
            )
        } else {
            TrackingLogUtils.logInfo("GlobalCrashLogHandler", "没有崩溃日志！")
        }
    } catch (t: Throwable) {
        TrackingLogUtils.logException("GlobalCrashLogHandler", t)
    }
}
