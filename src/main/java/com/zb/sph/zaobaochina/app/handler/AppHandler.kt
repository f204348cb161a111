package com.zb.sph.zaobaochina.app.handler

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import java.io.File
import java.io.RandomAccessFile
import logging.AppLogger

/**
 * Process-level setup that must run in Application.attachBaseContext, before any WebView exists:
 * a secondary process gets its own WebView data directory, and a WebView data lock left by a
 * crashed process is cleared so that WebView can start.
 */
object AppHandler {
    private const val TAG = "AppHandler"

    fun initialize(context: Context) {
        // WebView.setDataDirectorySuffix exists from API 28 only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        try {
            val processName = getProcessName(context)
            var suffix = ""
            if (processName != null && processName != context.packageName) {
                WebView.setDataDirectorySuffix(processName)
                suffix = "_$processName"
            }
            clearStaleWebViewLock(context, suffix)
        } catch (e: Exception) {
            AppLogger.error(TAG, "[initialize] setDataDirectorySuffix: error = $e")
        }
    }

    private fun getProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    /**
     * WebView holds an exclusive lock on webview_data.lock in its data directory; if the lock
     * can't be taken, the file is left over from another process and is deleted.
     */
    private fun clearStaleWebViewLock(context: Context, suffix: String) {
        val lockFile = File(context.dataDir, "app_webview$suffix/webview_data.lock")
        if (!lockFile.exists()) return
        try {
            RandomAccessFile(lockFile, "rw").use { file ->
                file.channel.tryLock()?.release() ?: run {
                    lockFile.delete()
                }
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "[clearStaleWebViewLock] $lockFile: $e")
            lockFile.delete()
        }
    }
}
